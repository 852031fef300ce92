package app.reader3

import app.comic.model.ComicEpisode

//解锁页
class UnlockItem(val data: ComicEpisode)
