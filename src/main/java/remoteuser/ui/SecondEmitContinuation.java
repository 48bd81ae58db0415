package remoteuser.ui;

import app.track.FlowMapper;

public final class SecondEmitContinuation extends Y8.c_2 {
    public Object result;
    public final FlowMapper mapper;
    public int label;

    public SecondEmitContinuation(FlowMapper flowMapper, W8.e_2 continuation) {
        super(continuation);
        mapper = flowMapper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        label |= Integer.MIN_VALUE;
        return mapper.emit(null, this);
    }
}
