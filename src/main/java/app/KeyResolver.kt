package app

/**
 * The websocket, under the name KeyResolverProvider builds it with: ContentUpdateManagerProvider hands
 * the locator's keyResolver to ContentUpdateManagerImpl where it takes the websocket manager.
 */
typealias KeyResolver = o.AppWebSocketManager
