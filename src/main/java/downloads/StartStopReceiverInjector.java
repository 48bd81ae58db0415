package downloads;

/** Implemented by the application component: sets the start/stop receiver's injected fields (QuameRixDownloader.StartStopReceiver.mQuameRixDownloaderProvider). */
public interface StartStopReceiverInjector {
    void injectStartStopReceiver(BaseBroadcastReceiver receiver);
}
