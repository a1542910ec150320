package ru.obrevia.spaceball;

/**
 * Key-value entry linked to the next entry of the same chain.
 */
final class messagePlayer<K,V> {
    final K key;
    final int hash;
    volatile V value;
    /**
     * next is final, so a chain can only grow by building a new head entry that points at the old
     * one.
     */
    final messagePlayer<K,V> next;

   messagePlayer(K key, int hash, messagePlayer<K,V> next, V value) {
        this.key = key;
        this.hash = hash;
        this.next = next;
        this.value = value;
    }

    @SuppressWarnings("unchecked")
    static final <K,V> messagePlayer<K,V>[] createArray(int size) {
        // Java cannot create a generic array directly, so a wildcard array is made and cast, which
        // is why the unchecked warning is suppressed.
        return (messagePlayer<K,V>[])new messagePlayer<?,?>[size];
    }
}
