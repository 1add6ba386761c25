/*
 * Room entity for stored login accounts, keyed by id. One token field is exposed through
 * role-specific views that split on the account type, so a token is never both an email token and
 * a third-party token.
 */
package com.prirero.android.domain.db.dto

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A stored login account (the `accounts` table): who logged in, how, where, and the token it holds. */
@Entity(tableName = "accounts")
data class DBAccount(
    var identifier: String?,
    val type: Type,
    @PrimaryKey val id: String,
    var endpoint: String?,
    var credentials: Map<String, String>,
    var branding: String? = null,
    var expired: Boolean = false,
    var lastInvitationRefresh: String? = null,
    var maxRefreshDelay: Long = 0,
    var metaData: Map<String, Any?>? = null,
    var token: String? = null,
) {

    enum class Type { Email, AccountLogin, ThirdPartyClient }

    /** The name the account is shown with. */
    val name: String
        get() = identifier.orEmpty()

    val accountId: String?
        get() = identifier

    val activationToken: String?
        get() = token

    /**
     * Null for ThirdPartyClient accounts; Email and AccountLogin accounts both return their token
     * here.
     */
    val emailToken: String?
        get() = if (type == Type.ThirdPartyClient) null else token

    /**
     * The mirror of emailToken: only a ThirdPartyClient account exposes its token here.
     */
    val tplToken: String?
        get() = if (type == Type.ThirdPartyClient) token else null

    /**
     * The same map as credentials, returned directly rather than copied.
     */
    val tplParams: Map<String, String>
        get() = credentials
}
