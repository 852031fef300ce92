package treasure;

import exchange.ExchangeFragment;

/** The coins page of the send-a-treasure-box screen: a box of the sender's coins. */
public class CoinsTreasureBoxFragment extends ExchangeFragment {
    @Override
    public int getExchangeType() {
        return 2;
    }
}
