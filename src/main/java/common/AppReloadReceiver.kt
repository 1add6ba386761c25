package common

// The reload receiver that splits changed documents, notifications and plain triggers, under the name
// the feed blocks give it.
typealias AppReloadReceiver = o.ReloadNotificationReceiver
