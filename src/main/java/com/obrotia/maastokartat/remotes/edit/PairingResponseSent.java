/*
 * A UI event that records whether a pairing response was accepted. Equality and hash use only that
 * flag, so two events with the same answer compare equal.
 */
package com.obrotia.maastokartat.remotes.edit;

public final class PairingResponseSent extends RemoteUserEditViewModel.UiEvent {

    public final boolean accepted;

    public PairingResponseSent(boolean accepted) {
        super(0);
        this.accepted = accepted;
    }

    @Override
    public String toString() {
        return "PairingResponseSent(accepted=" + accepted + ")";
    }

    @Override
    public int hashCode() {
        // Matches Boolean.hashCode: 1231 for true and 1237 for false.
        return (accepted ? 1231 : 1237);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof PairingResponseSent))
            return false;
        PairingResponseSent other = (PairingResponseSent) obj;
        return accepted == other.accepted;
    }
}
