package common

/** Another name callers use for [app.BaseRepository], the base of the directory backend's data sources. */
typealias BaseOkHttpDataSource = app.BaseRepository
