/*
 * List holder whose behavior depends on the type code each constructor sets. As a visitor, addItem
 * keeps only SectionNode items when type is 2 and only ElementNode items for any other type. As an
 * animation source, get returns the item at an index cast to FloatSpringSpec, which the
 * AnimationVector constructor fills. The other constructors wrap an existing list or copy a set.
 */
package app.common;

import animation.AnimationVector;
import animation.Animations;
import animation.FloatAnimationSpec;
import animation.FloatSpringSpec;
import collections.CollectionSizes;
import collections.IntIterator;
import app.common.ValueHolder;
import j$.util.DesugarCollections;
import nodes.ElementNode;
import nodes.Node;
import nodes.NodeListener;
import nodes.NodeVisitor;
import nodes.SectionNode;
import ranges.IntProgressionIterator;
import ranges.IntRange;
import ranges.RangeHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

public final class ItemList implements NodeVisitor, NodeListener, Animations {

    /**
     * A value of 2 accepts sections in addItem; 0, 1, 4 and any other value accept elements.
     */
    public final int type;

    public ArrayList items;

    public ItemList(final int type) {
        this.type = type;
        this.items = new ArrayList();
    }

    public static ValueHolder create() {
        return new ValueHolder();
    }

    public ArrayList getItems() {
        return this.items;
    }

    @Override
    public void addItem(final Node item) {
        switch (this.type) {
            case 2:
                if (item instanceof SectionNode) {
                    items.add(item);
                }
                break;
            default:
                if (item instanceof ElementNode) {
                    items.add(item);
                }
                break;
        }
    }

    @Override
    public FloatAnimationSpec get(final int index) {
        // Throws ClassCastException for items that are not FloatSpringSpec, and
        // IndexOutOfBoundsException outside 0..size-1.
        return (FloatSpringSpec) items.get(index);
    }

    public ItemList(final HashSet items) {
        this.type = 1;
        // Copies the set into a new mutable ArrayList in the set's iteration order; the
        // unmodifiable wrapper does not carry over.
        this.items = new ArrayList(DesugarCollections.unmodifiableList(new ArrayList(items)));
    }

    public ItemList(final ArrayList items) {
        this.type = 0;
        // Keeps the caller's list itself, so later changes by either side are shared.
        this.items = items;
    }

    public ItemList(final AnimationVector source, final float height, final float min) {
        this.type = 4;
        // Builds one spring spec per index from 0 to size-1, each with the given height and min
        // and that component's value; an empty vector gives an empty list.
        final IntRange range = RangeHelper.until(0, source.getSize());
        final ArrayList destination = new ArrayList(CollectionSizes.collectionSizeOrDefault(range, 10));
        final Iterator iterator = range.iterator();
        while (((IntProgressionIterator) iterator).hasNext) {
            final int index = ((IntIterator) iterator).nextInt();
            destination.add(new FloatSpringSpec(height, min, source.get(index)));
        }
        this.items = destination;
    }
}
