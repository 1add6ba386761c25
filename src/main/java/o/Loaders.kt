/*
 * Groups the Loader callback interfaces with static helpers that create Loader instances. Writer
 * is a fun interface, so a lambda can implement it, and Reader and ScreenItems are plain
 * interfaces. The companion's forced() returns a new Loader with forced set, and write() builds a
 * throwaway Loader.
 */
package o

import android.content.Context
import androidx.room.RoomDatabase
import java.io.File

class Loaders private constructor() {
  fun interface Writer {
    fun write(
      header: Context,
      self: Array<String?>,
      config: String?,
      xmlResourceParser: File?,
      root: Loader
    )
  }

  interface Reader {
    fun load(name: String?)

    fun values(): Array<String?>?

    fun loadPath(path: String?)

    fun map(name: String?): String?

    fun read(config: String?): String?
  }

  interface ScreenItems {
    fun getCount(): Int
    fun getColumns(): Int
    fun getIndex(): Int
    fun getRows(): Int
    fun getItems(): List<RoomDatabase.read>
  }

  companion object {
    @JvmStatic
    fun forced(): Loader {
      return Loader()
        .apply {
          forced = true
        }
    }

    @JvmStatic
    fun write(
      header: Context,
      self: String?,
      config: String?
    ) {
      // The fourth argument is always null here, and the Loader is discarded after the call.
      Loader().write(
        header, self, config,
        null
      )
    }
  }
}
