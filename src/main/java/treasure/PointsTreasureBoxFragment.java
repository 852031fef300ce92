package treasure;

import exchange.ExchangeFragment;

/** The points page of the send-a-treasure-box screen: a box of the sender's points. */
public class PointsTreasureBoxFragment extends ExchangeFragment {
    @Override
    public int getExchangeType() {
        return 1;
    }
}
