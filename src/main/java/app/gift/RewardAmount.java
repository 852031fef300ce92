/*
 * Pairs a gift amount and a ticket amount; hasAmount is true when either is positive.
 */
package app.gift;

public class RewardAmount {
    public int giftAmount;
    public int ticketAmount;

    public RewardAmount(int giftAmount, int ticketAmount) {
        this.giftAmount = giftAmount;
        this.ticketAmount = ticketAmount;
    }

    public boolean hasAmount() {
        return giftAmount > 0 || ticketAmount > 0;
    }
}
