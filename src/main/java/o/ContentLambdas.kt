/*
 * Holds one tracked composable lambda that renders a content scope with a horizontal padding read
 * from a DpConverter. It skips the work when the composer reports that neither argument changed.
 */
package o

object ContentLambdas {
  @JvmStatic
  val content: Function4<ContentScope, DpConverter, ComposeTracker, Int, Unit>

  init {
    val block: (ContentScope, DpConverter, ComposeTracker, Int) -> Unit =
        { iConstraintReference, f, composer, i ->
          val horizontalPadding = f.value
          var i5 = i
          if ((i and 0xe) == 0) {
            // If the caller left the first argument's change bits unset, they are filled with 4
            // when the composer sees a change and with 2 otherwise. The padding check below does
            // the same with 32 or 16.
            i5 = (if (composer.changed(iConstraintReference)) 4 else 2) or i
          }
          if ((i and 0x70) == 0) {
            i5 = i5 or (if (composer.changedFloat(horizontalPadding)) 32 else 16)
          }
          // Skip when neither argument changed and skipping is allowed
          if (((i5 and 0x2db) xor 0x92) == 0 && composer.getSkipping()) {
            composer.skipToGroupEnd()
          } else {
            ContentComposables.render(
                iConstraintReference,
                horizontalPadding,
                null,
                false,
                false,
                false,
                0L,
                0L,
                null,
                0.0f,
                false,
                0.0f,
                composer,
                (i5 and 0xe) or (i5 and 0x70),
                0,
                4092
            )
          }
        }
    // The lambda gets its block after construction, and content is that same instance cast to the
    // Function4 type.
    val lambda = TrackedComposableLambda(-985541682, false)
    lambda.update(block)
    content = lambda as Function4<ContentScope, DpConverter, ComposeTracker, Int, Unit>
  }
}
