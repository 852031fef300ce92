/*
 * Builds ContentViewModel and EpisodeDetailViewModel instances that share the one repository given
 * to the factory.
 */
package app.reader;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import reader.episode.RankRepository;

public class ViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    public final RankRepository repository;

    public ViewModelFactory(RankRepository repository) {
        this.repository = repository;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> cls) {
        // With isAssignableFrom, asking for a supertype such as ViewModel itself matches here
        // first and returns a ContentViewModel.
        if (cls.isAssignableFrom(ContentViewModel.class)) {
            return (T) new ContentViewModel(this.repository);
        }
        if (cls.isAssignableFrom(EpisodeDetailViewModel.class)) {
            return (T) new EpisodeDetailViewModel(this.repository);
        }
        // Any class that neither check matches is rejected with its name in the message.
        throw new IllegalArgumentException(new StringBuilder("Unknown ViewModel class: ").append(cls.getName()).append(".").toString());
    }
}
