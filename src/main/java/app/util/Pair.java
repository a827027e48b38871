/*
 * Pair of two final values, either of which may be null. Two pairs are equal when
 * ObjectsUtil.areEqual holds for both parts, and the hash XORs the two parts' hashes, counting
 * null as 0.
 */
package app.util;

public final class Pair<F, S> {
    public final F first;
    public final S second;

    public Pair(F first, S second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean equals(Object o) {
        Pair other;
        // Any object that is not a Pair, including null, is unequal. The raw cast means pairs with
        // other type arguments are still compared part by part.
        if (!(o instanceof Pair)) {
            return false;
        } else {
            other = (Pair) o;
            return ObjectsUtil.areEqual(other.first, this.first) && ObjectsUtil.areEqual(other.second, this.second);
        }
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Pair{");
        sb.append(this.first);
        sb.append(" ");
        sb.append(this.second);
        sb.append("}");
        return sb.toString();
    }

    @Override
    public final int hashCode() {
        int secondHash = 0;
        int firstHash;
        if (this.first == null) {
            firstHash = 0;
        } else {
            firstHash = this.first.hashCode();
        }
        if (this.second != null) {
            secondHash = this.second.hashCode();
        }
        // XOR ignores order, so Pair(a, b) and Pair(b, a) share a hash, and two parts with the
        // same hash, as in Pair("x", "x"), give 0.
        return firstHash ^ secondHash;
    }
}
