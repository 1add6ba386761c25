/*
 * Package-private interface that adds nothing beyond DescriptionContract and declares no members.
 */
package o;

interface LogoDescription extends DescriptionContract {
}
