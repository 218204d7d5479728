package app.data.game

/** A moment with its UTC offset, as the dates of players, games and symbols are stored (ISO text). */
typealias ClockMark = org.threeten.bp.OffsetDateTime
