/*
 * Declares empty marker interfaces that give screen contracts common supertypes, with BaseView and
 * BasePresenter refining View and Presenter.
 */
package o

/**
 * The roots of the screen contracts: a contract's presenter, view and listener extend these.
 */
interface BaseContract {

    interface View

    interface Presenter

    interface Listener

    interface BaseView : View

    interface BasePresenter : Presenter
}

/**
 * A contract of one screen.
 */
interface ScreenContract
