/*
 * Hands a block's action list to ActionRunner, which does the running.
 */
package common

import internal.ActionRunner

/** Runs the block's actions, function uris ("<scheme>://runscript?{...}"), in order; null runs nothing. */
fun executeActions(actions: List<String>?) {
    ActionRunner.runActions(actions)
}
