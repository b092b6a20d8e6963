// Stand-in for brigadier's Suggestions.
package com.mojang.brigadier.suggestion;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.CompletableFuture;

// The suggested texts, without duplicates, sorted ignoring case.
public class Suggestions {
    private final List<String> list;

    Suggestions(Collection<String> texts) {
        this.list = texts.stream().distinct().sorted(String.CASE_INSENSITIVE_ORDER).toList();
    }

    public static CompletableFuture<Suggestions> empty() {
        return CompletableFuture.completedFuture(new Suggestions(List.of()));
    }

    public static Suggestions merge(Collection<Suggestions> all) {
        return new Suggestions(all.stream().flatMap(s -> s.list.stream()).toList());
    }

    /**
     * Returns plain strings, while brigadier's getList returns Suggestion objects with ranges.
     */
    public List<String> getList() {
        return list;
    }
}
