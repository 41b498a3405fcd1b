/*
 * Serializes an AtomicReference by writing whatever it currently holds, handing the contained
 * value to a value serializer. The public constructor sets the referred type and an optional
 * static value serializer. createContextual then resolves the per-property type serializer, value
 * serializer and content inclusion into a copy through withResolved. At write time, null contents
 * become JSON null, or nothing when unwrapping. Otherwise the static serializer is used, or one is
 * looked up by runtime class and cached in _dynamicSerializers. isEmpty, unwrappingSerializer and
 * the format visitor all read the same resolved state.
 */
package com.fasterxml.jackson.databind.ser.std;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonGenerationException;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.databind.AnnotationIntrospector;
import com.fasterxml.jackson.databind.BeanProperty;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.RuntimeJsonMappingException;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.introspect.AnnotatedMember;
import com.fasterxml.jackson.databind.jsonFormatVisitors.JsonFormatVisitorWrapper;
import com.fasterxml.jackson.databind.jsontype.TypeSerializer;
import com.fasterxml.jackson.databind.ser.ContextualSerializer;
import com.fasterxml.jackson.databind.ser.impl.PropertySerializerMap;
import com.fasterxml.jackson.databind.type.ReferenceType;
import com.fasterxml.jackson.databind.util.NameTransformer;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;

public class AtomicReferenceSerializer extends StdSerializer<AtomicReference<?>> implements ContextualSerializer
{
    private static final long serialVersionUID = 1L;
  
    /**
     * Type of values AtomicReference refers to, from {@link ReferenceType} instance passed.
     */
    protected final JavaType _referredType;

    /**
     * Property being serialized; null for an instance from the public constructor, and passed to
     * every serializer lookup so annotations on the property take effect.
     */
    protected final BeanProperty _property;

    /**
     * If element type can not be statically determined, mapping from
     * runtime type to serializer is handled using this object
     */
    protected transient PropertySerializerMap _dynamicSerializers;

    /**
     * Serializer for referenced values, if known statically.
     */
    protected final JsonSerializer<Object> _valueSerializer;

    /**
     * Type serializer used for values, if any.
     */
    protected final TypeSerializer _valueTypeSerializer;

    /**
     * Object that handles details of unwrapping inclusion of Object elements.
     */
    protected final NameTransformer _unwrapper;

    /**
     * Content inclusion rule for the referenced value; USE_DEFAULTS and ALWAYS are stored as null
     * so isEmpty can skip the per-value emptiness check.
     */
    protected final JsonInclude.Include _contentInclusion;

    /*
    /**********************************************************
    /* Construction, initialization
    /**********************************************************
     */
    
    public AtomicReferenceSerializer(ReferenceType refType, boolean staticTyping,
            TypeSerializer typeSerializer, JsonSerializer<Object> ser)
    {
        super(refType);
        _referredType = refType.getReferencedType();
        _property = null;
        _valueTypeSerializer = typeSerializer;
        _valueSerializer = ser;
        _unwrapper = null;
        _contentInclusion = null;
        // The cache starts empty; copies made by the protected constructor start from the same map
        // reference as their base.
        _dynamicSerializers = PropertySerializerMap.emptyForProperties();
    }

    /**
     * Copy constructor used by withResolved: the referred type and serializer cache come from
     * base, and the contextual settings are replaced.
     */
    protected AtomicReferenceSerializer(AtomicReferenceSerializer base, BeanProperty property,
            TypeSerializer vts, JsonSerializer<?> valueSer,
            NameTransformer unwrapper,
            JsonInclude.Include contentIncl)
    {
        super(base);
        _referredType = base._referredType;
        _dynamicSerializers = base._dynamicSerializers;

        _property = property;
        _valueTypeSerializer = vts;
        // Unchecked cast; the value serializer is only ever invoked with contents typed as Object.
        _valueSerializer = (JsonSerializer<Object>) valueSer;
        _unwrapper = unwrapper;

        // Normalizes inclusion: USE_DEFAULTS and ALWAYS both mean no content filtering and become
        // null, while a value such as NON_EMPTY is kept as is.
        if ((contentIncl == JsonInclude.Include.USE_DEFAULTS) || (contentIncl == JsonInclude.Include.ALWAYS)) {
            _contentInclusion = null;
        } else {
            _contentInclusion = contentIncl;
        }
    }

    @Override
    public JsonSerializer<AtomicReference<?>> unwrappingSerializer(NameTransformer unwrapper)
    {
        // Unwrapping is pushed into a static value serializer here; serializers found per runtime
        // class get it later in _findCachedSerializer.
        JsonSerializer<Object> vser = _valueSerializer;
        if (vser != null) { // possibly direct delegation
            vser = vser.unwrappingSerializer(unwrapper);
        }
        // If this serializer already unwraps, the new transformer is chained with the existing
        // one, with the new one passed first.
        NameTransformer unwrapped = (_unwrapper == null) ? unwrapper
                : NameTransformer.chainedTransformer(unwrapper, _unwrapper);
        return withResolved(_property, _valueTypeSerializer, vser, unwrapped, _contentInclusion);
    }

    /**
     * Returns an instance with the given settings, or this instance if none of them differ.
     */
    protected AtomicReferenceSerializer withResolved(BeanProperty prop,
            TypeSerializer vts, JsonSerializer<?> valueSer, NameTransformer unwrapper,
            JsonInclude.Include contentIncl)
    {
        // Identity comparison of every setting; returning this avoids allocating a copy when
        // contextualization changes nothing.
        if ((_property == prop) && (contentIncl == _contentInclusion)
                && (_valueTypeSerializer == vts) && (_valueSerializer == valueSer)
                && (_unwrapper == unwrapper)) {
            return this;
        }
        return new AtomicReferenceSerializer(this, prop, vts, valueSer, unwrapper, contentIncl);
    }

    @Override
    public JsonSerializer<?> createContextual(SerializerProvider provider, BeanProperty property)
        throws JsonMappingException
    {
        // First: may have custom override for value serializer
        TypeSerializer vts = _valueTypeSerializer;
        if (vts != null) {
            // Rebinds the type serializer to this property so property-level type settings apply.
            vts = vts.forProperty(property);
        }
        // Second: ask override chain from property first
        JsonSerializer<?> valueSer = findAnnotatedContentSerializer(provider, property);
        // Precedence: a content-serializer annotation on the property wins, then the static
        // serializer given at construction (contextualized for the property), then one fetched
        // eagerly when _useStatic allows. Otherwise it stays null and is resolved per runtime
        // class at write time.
        if (valueSer == null) { // or from value class
            valueSer = _valueSerializer;
            if (valueSer == null) {
                // We'll have to use default (dynamic) serializer for now, but may
                // change it later
                if (_useStatic(provider, property, _referredType)) {
                    valueSer = _findSerializer(provider, _referredType, property);
                }
            } else {
                // if value serializer is statically defined, should call contextualization now:
                valueSer = provider.handlePrimaryContextualization(valueSer, property);
            }
        }
        // The property's content inclusion overrides unless it is USE_DEFAULTS. For example,
        // current null and property ALWAYS gives ALWAYS, which differs from null. So withResolved
        // builds a copy, and its constructor normalizes ALWAYS back to null.
        JsonInclude.Include contentIncl = _contentInclusion;

        if (property != null) {
            JsonInclude.Value inclV = property.findPropertyInclusion(provider.getConfig(),
                    AtomicReference.class);
            JsonInclude.Include newIncl = inclV.getContentInclusion();
            if (newIncl != contentIncl && newIncl != JsonInclude.Include.USE_DEFAULTS) {
                contentIncl = newIncl;
            }
        }
        return withResolved(property, vts, valueSer, _unwrapper, contentIncl);
    }

    /**
     * Decides whether the value serializer can be fixed now. Object always stays dynamic, and
     * final or statically typed referred types are static. Otherwise a STATIC or DYNAMIC typing
     * annotation on the member decides, and anything else falls back to
     * MapperFeature.USE_STATIC_TYPING. For AtomicReference<String>, String is final, so this
     * returns true without consulting annotations.
     */
    protected boolean _useStatic(SerializerProvider provider, BeanProperty property,
            JavaType referredType)
    {
        // First: no serializer for `Object.class`, must be dynamic
        if (referredType.isJavaLangObject()) { 
            return false;
        }
        // but if type is final, might as well fetch
        if (referredType.isFinal()) {
            return true;
        }
        // also: if indicated by typing, that is ok as well
        if (referredType.useStaticType()) {
            return true;
        }
        // if neither, maybe explicit annotation?
        AnnotationIntrospector intr = provider.getAnnotationIntrospector();
        if (intr != null && property != null) {
            AnnotatedMember m = property.getMember();
            if (m != null) {
                JsonSerialize.Typing t = intr.findSerializationTyping(property.getMember());
                if (t == JsonSerialize.Typing.STATIC) {
                    return true;
                }
                if (t == JsonSerialize.Typing.DYNAMIC) {
                    return false;
                }
            }
        }
        // and finally, may be forced by global static typing (unlikely...)
        return provider.isEnabled(MapperFeature.USE_STATIC_TYPING);
    }

    @Override
    public boolean isUnwrappingSerializer() {
        return _unwrapper != null;
    }

    /*
    /**********************************************************
    /* Accessors
    /**********************************************************
     */

    @Override
    public boolean isEmpty(SerializerProvider prov, AtomicReference<?> value) {
        // A null reference or null contents count as empty. With no content inclusion set,
        // non-null contents are never empty; otherwise the value serializer's own isEmpty decides.
        if (value == null) {
            return true;
        }
        Object cont = value.get();
        if (cont == null) {
            return true;
        }
        if (_contentInclusion == null) {
            return false;
        }
        JsonSerializer<Object> ser = _valueSerializer;
        if (ser == null) {
            try {
                // isEmpty cannot throw checked exceptions, so a lookup failure is rethrown wrapped
                // in the unchecked RuntimeJsonMappingException.
                ser = _findCachedSerializer(prov, cont.getClass());
            } catch (JsonMappingException e) { // nasty but necessary
                throw new RuntimeJsonMappingException(e);
            }
        }
        return ser.isEmpty(prov, cont);
    }
    
    /*
    /**********************************************************
    /* Serialization methods
    /**********************************************************
     */

    @Override
    public void serialize(AtomicReference<?> value,
            JsonGenerator jgen, SerializerProvider prov)
        throws IOException, JsonGenerationException
    {
        // The reference itself is dereferenced without a null check, so value must be non-null
        // here.
        Object contents = value.get();
        if (contents == null) {
            // When unwrapping, null contents write nothing at all instead of a null token.
            if (_unwrapper == null) {
                prov.defaultSerializeNull(jgen);
            }
            return;
        }
        JsonSerializer<Object> ser = _valueSerializer;
        if (ser == null) {
            ser = _findCachedSerializer(prov, contents.getClass());
        }
        // Type information, when configured, is written around the contents rather than around the
        // reference.
        if (_valueTypeSerializer != null) {
            ser.serializeWithType(contents, jgen, prov, _valueTypeSerializer);
        } else {
            ser.serialize(contents, jgen, prov);
        }
    }

    @Override
    public void serializeWithType(AtomicReference<?> value, JsonGenerator jgen, SerializerProvider provider,
            TypeSerializer typeSer)
        throws IOException, JsonGenerationException
    {
        Object contents = value.get();
        if (contents == null) {
            if (_unwrapper == null) {
                provider.defaultSerializeNull(jgen);
            }
            return;
        }
        
        JsonSerializer<Object> ser = _valueSerializer;
        if (ser == null) {
            ser = _findCachedSerializer(provider, contents.getClass());
        }
        // Uses the caller's typeSer instead of _valueTypeSerializer; the reference writes no type
        // wrapper of its own, so the type information goes on the contents.
        ser.serializeWithType(contents, jgen, provider, typeSer);
    }

    @Override
    public void acceptJsonFormatVisitor(JsonFormatVisitorWrapper visitor, JavaType typeHint)
            throws JsonMappingException
    {
        // Describes the referred type rather than AtomicReference; a serializer looked up here is
        // not stored in the dynamic cache.
        JsonSerializer<?> valueSer = _valueSerializer;
        if (valueSer == null) {
            valueSer = _findSerializer(visitor.getProvider(), _referredType, _property);
            // Need to consider unwrapping while not at root
            if (_unwrapper != null) {
                valueSer = valueSer.unwrappingSerializer(_unwrapper);
            }
        }
        valueSer.acceptJsonFormatVisitor(visitor, _referredType);
    }

    /*
    /**********************************************************
    /* Helper methods
    /**********************************************************
     */

    private final JsonSerializer<Object> _findCachedSerializer(SerializerProvider prov,
            Class<?> type)
        throws JsonMappingException
    {
        // Cache keyed by runtime class. On a miss, the serializer is looked up, wrapped for
        // unwrapping if needed, and stored already wrapped, so callers must not wrap it again.
        JsonSerializer<Object> ser = _dynamicSerializers.serializerFor(type);
        if (ser == null) {
            ser = _findSerializer(prov, type, _property);
            if (_unwrapper != null) {
                ser = ser.unwrappingSerializer(_unwrapper);
            }
            // The field is reassigned with the extended map; it is transient, so the cache is not
            // part of this serializer's Java serialized form.
            _dynamicSerializers = _dynamicSerializers.newWith(type, ser);
        }
        return ser;
    }

    private final JsonSerializer<Object> _findSerializer(SerializerProvider prov,
            Class<?> type, BeanProperty prop)
        throws JsonMappingException
    {   // ugh. should try to avoid duplication but...
        // The second argument asks the provider to cache the resolved serializer; this overload
        // keys the lookup by raw runtime class.
        return prov.findTypedValueSerializer(type, true, prop);
    }

    private final JsonSerializer<Object> _findSerializer(SerializerProvider prov,
            JavaType type, BeanProperty prop)
        throws JsonMappingException
    {   // ugh. should try to avoid duplication but...
        // Same lookup keyed by a JavaType, used for the declared referred type.
        return prov.findTypedValueSerializer(type, true, prop);
    }
}
