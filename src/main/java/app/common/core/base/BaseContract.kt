package app.common.core.base

/**
 * The view and presenter that every screen contract builds on: the screen binds itself to its
 * presenter once it is ready to be called back.
 */
interface BaseContract {
    interface View

    interface Presenter<V : View> {
        fun attachView(view: V)

        fun attach(view: V) = attachView(view)

        fun bind(view: V) = attachView(view)
    }
}
