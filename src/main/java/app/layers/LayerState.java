package app.layers;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.LazyStringList;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class LayerState extends GeneratedMessageLite<LayerState, LayerState.Builder> implements MessageLiteOrBuilder {

    public static final int SELECTED_LAYER_ID_FIELD_NUMBER = 1;
    public static final int PREVIOUS_BASE_LAYER_ID_FIELD_NUMBER = 2;
    private static final LayerState DEFAULT_INSTANCE;
    private static volatile Parser<LayerState> PARSER;
    private Internal.ProtobufList<String> selectedLayerId_ = emptyProtobufList();
    private String previousBaseLayerId_ = "";

    static {
        LayerState layerState = new LayerState();
        DEFAULT_INSTANCE = layerState;
        registerDefaultInstance(LayerState.class, layerState);
    }

    private LayerState() {}

    public static void addAllSelectedLayerIds(LayerState instance, List iterable) {

        Internal.ProtobufList<String> arrayList = instance.selectedLayerId_;
        Internal.ProtobufList<String> protobufList = arrayList;
        if (!protobufList.isModifiable()) {
            int length = arrayList.size();
            instance.selectedLayerId_ = arrayList.mutableCopyWithCapacity(length == 0 ? 10 : length * 2);
        }
        List elements = instance.selectedLayerId_;
        Charset charset = java.nio.charset.StandardCharsets.UTF_8;
        Objects.requireNonNull(iterable);
        if (iterable instanceof LazyStringList) {
            elements.addAll(iterable);
        } else {
            if (elements instanceof ArrayList) {
                ((ArrayList) elements).ensureCapacity(elements.size() + iterable.size());
            }
            int initialSize = elements.size();
            for (Object element : iterable) {
                if (element == null) {
                    String message = "Element at index " + (elements.size() - initialSize) + " is null.";

                    for (int i = elements.size() - 1; i >= initialSize; i--) {
                        elements.remove(i);
                    }
                    throw new NullPointerException(message);
                }
                elements.add(element);
            }
        }
    }

    public static void clearSelectedLayerIds(LayerState instance) {
        Objects.requireNonNull(instance);
        instance.selectedLayerId_ = emptyProtobufList();
    }

    public static void setPreviousBaseLayerId(LayerState instance, String str) {
        Objects.requireNonNull(instance);
        Objects.requireNonNull(str);
        instance.previousBaseLayerId_ = str;
    }

    public static LayerState getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static LayerState parseFrom(InputStream inputStream) {
        try {
            return parseFrom(DEFAULT_INSTANCE, inputStream);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method.ordinal()) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                Object[] fields = {"selectedLayerId_", "previousBaseLayerId_"};
                LayerState defaultInstance = DEFAULT_INSTANCE;
                return newMessageInfo(defaultInstance, "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0001\u0000\u0001\u021a\u0002\u0208", fields);
            case 3:
                return new LayerState();
            case 4:
                return new LayerState.Builder(0);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                Parser<LayerState> parser = PARSER;
                if (parser == null) {
                    synchronized (LayerState.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public final String getPreviousBaseLayerId() {
        return previousBaseLayerId_;
    }

    public final List<String> getSelectedLayerIdList() {
        return selectedLayerId_;
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final class Builder extends GeneratedMessageLite.Builder<LayerState, Builder> {
        public Builder(int i) {
            this();
        }

        private Builder() {
            super(LayerState.getDefaultInstance());
        }

        public final void addAllSelectedLayerId(List list) {
            copyOnWrite();
            LayerState.addAllSelectedLayerIds((LayerState) this.instance, list);
        }

        public final void clearSelectedLayerId() {
            copyOnWrite();
            LayerState.clearSelectedLayerIds((LayerState) this.instance);
        }

        public final Builder setPreviousBaseLayerId(String str) {
            copyOnWrite();
            LayerState.setPreviousBaseLayerId((LayerState) this.instance, str);
            return this;
        }
    }
}
