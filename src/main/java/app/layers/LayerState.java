package app.layers;

import com.google.protobuf.D_2;
import com.google.protobuf.E_2;
import com.google.protobuf.F_2;
import com.google.protobuf.H;
import com.google.protobuf.I_2;
import com.google.protobuf.K_2;
import com.google.protobuf.Y_2;
import com.google.protobuf.e0_2;
import com.google.protobuf.f0_2;
import com.google.protobuf.g0_2;
import com.google.protobuf.h0_2;
import com.google.protobuf.i0_2;
import com.google.protobuf.j0_2;
import com.google.protobuf.p0_2;
import com.google.protobuf.v_2;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class LayerState extends F_2 implements Y_2 {

    public static final int SELECTED_LAYER_ID_FIELD_NUMBER = 1;
    public static final int PREVIOUS_BASE_LAYER_ID_FIELD_NUMBER = 2;
    private static final LayerState DEFAULT_INSTANCE;
    private static volatile e0_2 PARSER;
    private H selectedLayerId_ = h0_2.v;
    private String previousBaseLayerId_ = "";

    static {
        LayerState layerState = new LayerState();
        DEFAULT_INSTANCE = layerState;
        F_2.o(layerState);
    }

    private LayerState() {}

    public static void addAllSelectedLayerIds(LayerState instance, List iterable) {

        H arrayList = instance.selectedLayerId_;
        com.google.protobuf.c_2 protobufList = (com.google.protobuf.c_2) arrayList;
        if (!protobufList.q) {
            int length = arrayList.size();
            instance.selectedLayerId_ = arrayList.g(length == 0 ? 10 : length * 2);
        }
        List elements = instance.selectedLayerId_;
        Charset charset = I_2.a;
        Objects.requireNonNull(iterable);
        if (iterable instanceof f0_2) {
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
        instance.selectedLayerId_ = h0_2.v;
    }

    public static void setPreviousBaseLayerId(LayerState instance, String str) {
        Objects.requireNonNull(instance);
        Objects.requireNonNull(str);
        instance.previousBaseLayerId_ = str;
    }

    public static LayerState getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static LayerState getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

    public static LayerState parseFrom(InputStream inputStream) {
        try {
            com.google.protobuf.n_2 input;
            if (inputStream == null) {
                byte[] emptyBytes = I_2.b;
                input = com.google.protobuf.n_2.d(emptyBytes, 0, emptyBytes.length, false);
            } else {
                input = new com.google.protobuf.m_2(inputStream);
            }
            v_2 registry = v_2.a();
            F_2 instance = DEFAULT_INSTANCE;
            F_2 mutableInstance = instance.n();
            try {
                g0_2 protobuf = g0_2.c;
                Objects.requireNonNull(protobuf);
                j0_2 schema = protobuf.a(mutableInstance.getClass());
                D3.f_2 reader = input.d;
                if (reader == null) {
                    reader = new D3.f_2(input);
                }
                schema.h(mutableInstance, reader, registry);
                schema.b(mutableInstance);
            } catch (K_2 e) {
                if (e.q) {
                    throw new K_2(e.getMessage(), e);
                }
                throw e;
            } catch (p0_2 e2) {
                throw new K_2(e2.getMessage());
            } catch (IOException e3) {
                if (e3.getCause() instanceof K_2) {
                    throw (K_2) e3.getCause();
                }
                throw new K_2(e3.getMessage(), e3);
            } catch (RuntimeException e4) {
                if (e4.getCause() instanceof K_2) {
                    throw (K_2) e4.getCause();
                }
                throw e4;
            }
            if (F_2.k(mutableInstance, true)) {
                return (LayerState) mutableInstance;
            }
            p0_2 exception = new p0_2();
            throw new K_2(exception.getMessage());
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final Object h(int code) {
        switch (v.j_2.c(code)) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                Object[] fields = {"selectedLayerId_", "previousBaseLayerId_"};
                LayerState defaultInstance = DEFAULT_INSTANCE;
                return new i0_2(defaultInstance, fields);
            case 3:
                return new LayerState();
            case 4:
                return new LayerState.Builder(0);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                e0_2 parser = PARSER;
                if (parser == null) {
                    synchronized (LayerState.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new E_2(DEFAULT_INSTANCE);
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

    public final H getSelectedLayerIdList() {
        return selectedLayerId_;
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final class Builder extends D_2 {
        public Builder(int i) {
            this();
        }

        private Builder() {
            super(LayerState.getDefaultInstance());
        }

        public final void addAllSelectedLayerIds(List list) {
            d();
            LayerState.addAllSelectedLayerIds((LayerState) this.instance, list);
        }

        public final void clearSelectedLayerIds() {
            d();
            LayerState.clearSelectedLayerIds((LayerState) this.instance);
        }

        public final void setPreviousBaseLayerId(String str) {
            d();
            LayerState.setPreviousBaseLayerId((LayerState) this.instance, str);
        }
    }
}
