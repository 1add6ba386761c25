package o

/** The clap overlay view, under the name the clap composables use. */
typealias ViewTimer = ClapView
