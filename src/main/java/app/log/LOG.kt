package app.log

typealias LOG = app.logging.Log2
