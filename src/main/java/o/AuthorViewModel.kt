/*
 * Holds the author id for an author screen, read from the saved-state handle, next to an author
 * repository; the nested factory builds the model from the SavedStateHandle that the saved-state
 * registry owner supplies.
 */
package o

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner

class AuthorViewModel(
  val authorRepository: AuthorRepository = Repositories.authorRepository(), savedStateHandle: SavedStateHandle
) : ViewModel() {

  /**
   * This is null when the handle has no "ARGS_AUTHOR_ID" entry, for example when defaultArgs
   * lacked it.
   */
  val authorId = savedStateHandle.get<String>("ARGS_AUTHOR_ID")

  class Factory(owner: SavedStateRegistryOwner, defaultArgs: Bundle?) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
      // The key and modelClass are not consulted, so the result is always an AuthorViewModel cast
      // to T.
      return AuthorViewModel(Repositories.authorRepository(), handle) as T
    }
  }
}
