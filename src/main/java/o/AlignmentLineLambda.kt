/*
 * Fills an inspector builder with three named entries that describe an alignment-line padding: the
 * line itself and the before and after amounts wrapped by DpFactory.of.
 */
package o

public class AlignmentLineLambda(
    private val line: AlignmentLine,
    private val before: Float,
    private val after: Float
) : (AlignmentScope.Builder) -> Unit {
    override fun invoke(builder: AlignmentScope.Builder) {
        // Entries are appended in this order, so inspection lists alignmentLine, then before, then
        // after.
        builder.lines.entries.add(
            AlignmentLineEntry(
                "alignmentLine",
                line
            )
        )
        builder.lines.entries.add(
            AlignmentLineEntry(
                "before",
                DpFactory.of(before)
            )
        )
        builder.lines.entries.add(
            AlignmentLineEntry(
                "after",
                DpFactory.of(after)
            )
        )
    }
}
