/*
 * Holds a single clsId string, with equality and hash based only on that string.
 */
package o;

final class OrganizationIdentifier extends CrashReport.Session.Application.ClsIdHolder {

    private String clsId;

    OrganizationIdentifier(String clsId) {
        this.clsId = clsId;
    }

    @Override
    public final String getClsId() {
        return clsId;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder().append("Organization{clsId=").append(clsId).append("}");
        return builder.toString();
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Equality accepts any ClsIdHolder, not only this class. It compares ids by getClsId, so
        // two holders reporting the same id are equal.
        if (!(o instanceof CrashReport.Session.Application.ClsIdHolder)) {
            return false;
        }
        CrashReport.Session.Application.ClsIdHolder clsIdHolder = (CrashReport.Session.Application.ClsIdHolder) o;
        return clsId.equals(clsIdHolder.getClsId());
    }

    @Override
    public final int hashCode() {
        // XOR with 1000003 derives the hash from clsId alone, so equal ids give equal hashes, as
        // equals requires.
        return clsId.hashCode() ^ 1000003;
    }
}
