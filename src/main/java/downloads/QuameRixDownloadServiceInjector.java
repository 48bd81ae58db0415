package downloads;

/** Implemented by the service component: sets the download service's injected fields (QuameRixDownloadService.quameRixDownloaderProvider). */
public interface QuameRixDownloadServiceInjector {
    void injectQuameRixDownloadService(BaseDownloadService service);
}
