package mirevel

import ads3.AdPosition

/**
 * True when the state's stored position equals the given position.
 */
internal class IsSamePositionCheck(private val bizPosition: AdPosition): () -> Boolean{
    override fun invoke() = (bizPosition == FullScreenFrequencyController.state.position)
}
