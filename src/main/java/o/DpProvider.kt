/*
 * Builds Corners whose four corners each come from DpBuilder.create: one uniform Int or Float
 * radius, two top radii with flat bottom corners, or a shared default of 50.
 */
package o

public object DpProvider {
    /**
     * Created once at object initialization and returned by getCorners on every call.
     */
    private val defaultCorners: Corners = Corners(
        topStart = DpBuilder.create(50),
        topEnd = DpBuilder.create(50),
        bottomStart = DpBuilder.create(50),
        bottomEnd = DpBuilder.create(50)
    )

    @JvmStatic
    public fun of(value: Int): Corners = Corners(
        topStart = DpBuilder.create(value),
        topEnd = DpBuilder.create(value),
        bottomStart = DpBuilder.create(value),
        bottomEnd = DpBuilder.create(value)
    )

    @JvmStatic
    public fun of(value: Float): Corners = Corners(
        topStart = DpBuilder.create(value),
        topEnd = DpBuilder.create(value),
        bottomStart = DpBuilder.create(value),
        bottomEnd = DpBuilder.create(value)
    )

    // Only the top corners are rounded; the bottom ones get zero.
    @JvmStatic
    public fun of(topStart: Float, topEnd: Float): Corners {
        // Zero goes through toDp first, unlike the top values, which reach DpBuilder.create as
        // given.
        val bottomStartDp = 0.0f.toDp()
        val bottomEndDp = 0.0f.toDp()
        return Corners(
            topStart = DpBuilder.create(topStart),
            topEnd = DpBuilder.create(topEnd),
            bottomStart = DpBuilder.create(bottomStartDp),
            bottomEnd = DpBuilder.create(bottomEndDp)
        )
    }

    @JvmStatic
    public fun getCorners(): Corners = defaultCorners
}
