/*
 * A type 1 trigger that first compares the current episode with the configured episode count using
 * the configured operator, and only then applies the base interval and cycle rules.
 */
package lorrefen;

public class EpisodeTrigger extends SuggestTrigger {

    public int episode;

    public EpisodeTrigger(int contentId) {
        super(1, contentId);
    }

    @Override
    public boolean shouldShow() {
        if (response == null) {
            return false;
        }
        SuggestConfig config = response.config;
        boolean passEpisode = false;
        // A missing or unknown operator compares with "<="
        String op = config.opCompare == null ? "<=" : config.opCompare;
        // The default branch sits in the middle, but Java still matches the later cases first;
        // e.g. op ">" with episode 5 and count 3 passes.
        switch (op) {
            case "=":
                passEpisode = episode == config.episodeCount;
                break;
            case "<":
                passEpisode = episode < config.episodeCount;
                break;
            default:
                passEpisode = episode <= config.episodeCount;
                break;
            case ">":
                passEpisode = episode > config.episodeCount;
                break;
            case ">=":
                passEpisode = episode >= config.episodeCount;
                break;
        }
        // The base checks run only when the episode test has passed.
        return passEpisode && super.shouldShow();
    }

}
