package app.gift;

/**
 * Pairs a key and a display label with a RewardAmount; the constructor takes the key first and the
 * label second.
 */
public class NamedTask {
    public String key;
    public String label;
    public RewardAmount task;

    public NamedTask(String str, String str2, RewardAmount rewardAmount) {
        this.label = str2;
        this.key = str;
        this.task = rewardAmount;
    }
}
