package common

/** The service locator under the name the agenda's paging source takes its repository by. */
typealias ViewTreeOwners = app.Injection
