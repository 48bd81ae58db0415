package concurrency

/** A gate that lets as many tasks through at once as it has permits: the JDK's counting semaphore. */
typealias TaskGate = java.util.concurrent.Semaphore
