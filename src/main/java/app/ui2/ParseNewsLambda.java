/*
 * Suspend lambda that decodes its JSON string as a list of NewsItem using the default Json format.
 * It returns a new ArrayList holding only the items whose minimum app version code is at most
 * 20618. It never suspends, so the result is returned directly from invokeSuspend.
 */
package app.ui2;

import kotlin.ResultKt;
import kotlinx.coroutines.CoroutineScope;
import com.obrotia.maastokartat.news.NewsItem;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.serialization.json.Json;
import kotlin.Unit;
import kotlinx.serialization.internal.ArrayListSerializer;

import java.util.ArrayList;
import java.util.Collection;

/*
 * Parses the news JSON and keeps the items this app version supports.
 */
public final class ParseNewsLambda extends SuspendLambda implements Function2<Object, Object, Object> {

    public final String json;

    public ParseNewsLambda(String str, Continuation continuation) {
        super(2, continuation);
        this.json = str;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // Each invocation gets a fresh instance carrying the same json.
        return new ParseNewsLambda(this.json, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ParseNewsLambda) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure.
        ResultKt.throwOnFailure(obj);
        Json format = Json.Default;
        format.getClass();
        ArrayListSerializer serializer = new ArrayListSerializer(NewsItem.Companion.serializer());
        // Malformed JSON or an unexpected shape throws here and fails the coroutine.
        Iterable newsList = (Iterable) format.decodeFromString(serializer, this.json);
        // Filter out news items that are targeted to newer versions of the app
        Collection destination = new ArrayList();
        for (Object element : newsList) {
            // The bound is inclusive: an item with 20618 is kept, and one with 20619 is dropped.
            if (20618 >= ((NewsItem) element).getMinAppVersionCode()) {
                destination.add(element);
            }
        }
        return destination;
    }
}
