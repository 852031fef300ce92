/*
 * Returns true only when the input is null and loading is exactly false.
 */
package app.ralnonix

import androidx.arch.core.util.Function

class NullDetailFilter<I, O>(private val viewModel: RalnoNixViewModel): Function<I, O> {

    override fun apply(input: I?): O {
        return (input == null && viewModel.loading.value == false) as O
    }
}
