package o

/** What the meeting screen does when its participant suggestions have been filtered. */
object MeetingNavFilterCallbacks {

    /** Shows the suggestions drop-down of the participants field. */
    @JvmStatic
    fun onFilterComplete(host: MeetingNavPresenter) {
        host.getUi().showDropDown()
    }
}
