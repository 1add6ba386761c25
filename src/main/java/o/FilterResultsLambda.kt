package o

/**
 * Reemplaza las sugerencias por el termino de busqueda y vuelve a filtrarlas.
 *
 * @param query Termino que se anade como sugerencia.
 */
class FilterResultsLambda(private val presenter : MeetingNavPresenter, private val query : String?) {

    public suspend operator fun invoke() {
        // Borrar usuarios encontrados anteriormente
        presenter.participantsAdapter().clear()

        presenter.participantsAdapter().add(ExternalEntry(query.orEmpty()))
        presenter.participantsAdapter()
            .filter
            ?.filter(null, FilterCompleteListener(presenter))
    }

    companion object {

        /**
         * Muestra la lista desplegable de sugerencias.
         *
         * @param presenter Presentador que contiene el campo de busqueda.
         */
        @JvmStatic
        public fun showSuggestionsDropDown(presenter : MeetingNavPresenter) {
            presenter.getUi().showDropDown()
        }
    }
}
