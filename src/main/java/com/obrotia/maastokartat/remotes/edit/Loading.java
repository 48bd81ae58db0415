/*
 * A UI state that carries one boolean flag. Equality and hash depend only on that flag, so two
 * Loading values with the same flag are equal.
 */
package com.obrotia.maastokartat.remotes.edit;

public final class Loading extends RemoteUserEditViewModel.UiState {
    public final boolean positive;

    public Loading(boolean positive) {
        super(0);
        this.positive = positive;
    }

    @Override
    public String toString() {
        return "Loading(positive=" + positive + ")";
    }

    @Override
    public int hashCode() {
        // These are the same two values Boolean.hashCode returns for true and false.
        return (positive ? 1231 : 1237);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!(obj instanceof Loading))
            return false;
        Loading other = (Loading) obj;
        return positive == other.positive;
    }
}
