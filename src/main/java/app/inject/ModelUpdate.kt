package app.inject

/** A change to the items of one repository, emitted to its observers. */
sealed class ModelUpdate
