/*
 * Package-private class with no fields; its constructor builds two lists and keeps neither.
 */
package o;

import java.util.ArrayList;

final class ScratchLists {

    ScratchLists() {
        new ArrayList<>();
        new ArrayList<>();
    }
}
