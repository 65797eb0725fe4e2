/*
 * Builds request and response converters from adapters that the shared Moshi instance looks up by
 * type. Only annotations marked as JSON qualifiers take part in choosing the adapter.
 */
package app.json2;

import app.binding.common.Annotation2;

import app.converter.Converter;
import app.converter.JsonAdapterFactory;

import app.moshi.JsonAdapter;
import app.moshi.JsonQualifier;
import app.moshi.Moshi;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public final class SetAnnotationConverterFactory extends JsonAdapterFactory {
    public final Moshi moshi;

    public SetAnnotationConverterFactory(Moshi moshi) {
        this.moshi = moshi;
    }

    @Override
    public Converter responseBodyConverter(Type type, Annotation[] annotations, Annotation2 annotationSource) {
        // Only qualifier annotations reach the adapter lookup, so unrelated annotations on the
        // same declaration do not change which adapter is chosen.
        JsonAdapter adapter = this.moshi.adapter(type, collectQualifierAnnotations(annotations), null);
        return new ResponseBodyJsonConverter(adapter);
    }

    @Override
    public Converter requestBodyConverter(Type type, Annotation[] annotations) {
        JsonAdapter adapter = this.moshi.adapter(type, collectQualifierAnnotations(annotations), null);
        return new RequestBodyJsonConverter(adapter);
    }

    public static Set<? extends Annotation> collectQualifierAnnotations(Annotation[] annotations) {
        Set<? extends Annotation> emptySet;
        // The set is created only when the first qualifier turns up, so an array with no
        // qualifiers allocates nothing and returns the shared empty set.
        Set<Annotation> linkedHashSet = null;
        for (Annotation annotation : annotations) {
            if (annotation.annotationType().isAnnotationPresent(JsonQualifier.class)) {
                if (linkedHashSet == null) {
                    linkedHashSet = new LinkedHashSet<>();
                }
                linkedHashSet.add(annotation);
            }
        }
        if (linkedHashSet != null) {
            emptySet = Collections.unmodifiableSet(linkedHashSet);
        } else {
            emptySet = Collections.emptySet();
        }
        return emptySet;
    }
}
