package app

// SQLCipher's open helper factory, under the name the service locator builds the database with.
typealias EncryptedOpenHelperFactory = net.sqlcipher.database.SupportFactory
