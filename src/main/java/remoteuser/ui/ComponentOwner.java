package remoteuser.ui;

/**
 * Implemented by the generated component that injects the remote user detail fragment.
 */
public interface ComponentOwner {}
