/*
 * Converts an Answers SessionEvent into a Firebase Analytics event name and parameter Bundle, then
 * passes it to an AppMeasurementEventLogger. processEvent is the single entry point. It lazily
 * gets the logger from the stored context. For known predefined types it builds parameters from
 * the predefined attributes, then adds the custom attributes. It picks a Firebase event name and
 * logs the event under origin "fab". Events with neither a usable custom type nor a usable
 * predefined type produce only a debug message.
 */
package com.crashlytics.android.answers;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import io.fabric.sdk.android.DefaultLogger;
import io.fabric.sdk.android.Fabric;

import java.util.Map;

public class FirebaseAnalyticsApiAdapter {
    /**
     * Shared by every branch for value conversion, price mapping and custom name mapping.
     */
    public final FirebaseAnalyticsEventMapper eventMapper = new FirebaseAnalyticsEventMapper();

    /**
     * Resolved on first use and cached. While the lookup returns null it stays null and is tried
     * again on the next event.
     */
    public AppMeasurementEventLogger eventLogger;

    public final Context context;

    public FirebaseAnalyticsApiAdapter(Context context)
  {
    this.context = context;
  }

  public void processEvent(SessionEvent event)
  {
    if (eventLogger == null) {
      eventLogger = AppMeasurementEventLogger.getEventLogger(context);
    }
    // A second check is needed because the lookup itself may return null. Level 3 is Android's
    // DEBUG level, so the message appears only when debug logging is on.
    if (eventLogger == null)
    {
      if (Fabric.getLogger().isLoggable("Answers", 3)) {
        Log.d("Answers", "Firebase analytics logging was enabled, but not available...", null);
      }
    }
    else {
      FirebaseAnalyticsEvent firebaseEvent = null;
      // An event qualifies only when its type matches and the matching type name is present. A
      // CUSTOM event without customType, or a PREDEFINED one without predefinedType, leaves
      // firebaseEvent null.
      boolean isCustom = SessionEvent.Type.CUSTOM.equals(event.type) && event.customType != null;
      boolean isPredefined = SessionEvent.Type.PREDEFINED.equals(event.type) && event.predefinedType != null;
      if (isCustom || isPredefined)
      {
        Bundle bundle = new Bundle();
        if (isPredefined)
        {
          // Translate the predefined Answers attributes into Firebase parameters
          String predefinedType = event.predefinedType;
          if ("purchase".equals(predefinedType))
          {
            eventMapper.putString(bundle, "item_id", (String) event.predefinedAttributes.get("itemId"));
            eventMapper.putString(bundle, "item_name", (String) event.predefinedAttributes.get("itemName"));
            eventMapper.putString(bundle, "item_category", (String) event.predefinedAttributes.get("itemType"));
            // itemPrice goes through the mapper's mapPriceValue rather than a direct cast before
            // it reaches the bundle.
            eventMapper.putDouble(bundle, "value", eventMapper.mapPriceValue(event.predefinedAttributes.get("itemPrice")));
            eventMapper.putString(bundle, "currency", (String) event.predefinedAttributes.get("currency"));
          }
          else if ("addToCart".equals(predefinedType))
          {
            eventMapper.putString(bundle, "item_id", (String) event.predefinedAttributes.get("itemId"));
            eventMapper.putString(bundle, "item_name", (String) event.predefinedAttributes.get("itemName"));
            eventMapper.putString(bundle, "item_category", (String) event.predefinedAttributes.get("itemType"));
            eventMapper.putDouble(bundle, "price", eventMapper.mapPriceValue(event.predefinedAttributes.get("itemPrice")));
            // Both price and value come from the same itemPrice, and quantity is always 1 whatever
            // the attributes hold.
            eventMapper.putDouble(bundle, "value", eventMapper.mapPriceValue(event.predefinedAttributes.get("itemPrice")));
            eventMapper.putString(bundle, "currency", (String) event.predefinedAttributes.get("currency"));
            bundle.putLong("quantity", 1L);
          }
          else if ("startCheckout".equals(predefinedType))
          {
            // itemCount must be stored as an Integer for this cast. It is widened to long, e.g. 3
            // becomes 3L, and quantity is omitted when the attribute is absent.
            Long itemCount = event.predefinedAttributes.get("itemCount") == null ? null : (long) ((Integer) event.predefinedAttributes.get("itemCount")).intValue();
            if (itemCount != null) {
              bundle.putLong("quantity", itemCount);
            }
            eventMapper.putDouble(bundle, "value", eventMapper.mapPriceValue(event.predefinedAttributes.get("totalPrice")));
            eventMapper.putString(bundle, "currency", (String) event.predefinedAttributes.get("currency"));
          }
          else if ("contentView".equals(predefinedType))
          {
            eventMapper.putString(bundle, "content_type", (String) event.predefinedAttributes.get("contentType"));
            eventMapper.putString(bundle, "item_id", (String) event.predefinedAttributes.get("contentId"));
            eventMapper.putString(bundle, "item_name", (String) event.predefinedAttributes.get("contentName"));
          }
          else if ("search".equals(predefinedType))
          {
            eventMapper.putString(bundle, "search_term", (String) event.predefinedAttributes.get("query"));
          }
          else if ("share".equals(predefinedType))
          {
            eventMapper.putString(bundle, "method", (String) event.predefinedAttributes.get("method"));
            eventMapper.putString(bundle, "content_type", (String) event.predefinedAttributes.get("contentType"));
            eventMapper.putString(bundle, "item_id", (String) event.predefinedAttributes.get("contentId"));
            eventMapper.putString(bundle, "item_name", (String) event.predefinedAttributes.get("contentName"));
          }
          else if ("rating".equals(predefinedType))
          {
            // The rating is stored as text, so a numeric rating of 4 becomes "4".
            eventMapper.putString(bundle, "rating", String.valueOf(event.predefinedAttributes.get("rating")));
            eventMapper.putString(bundle, "content_type", (String) event.predefinedAttributes.get("contentType"));
            eventMapper.putString(bundle, "item_id", (String) event.predefinedAttributes.get("contentId"));
            eventMapper.putString(bundle, "item_name", (String) event.predefinedAttributes.get("contentName"));
          }
          else if ("signUp".equals(predefinedType))
          {
            eventMapper.putString(bundle, "method", (String) event.predefinedAttributes.get("method"));
          }
          else if ("login".equals(predefinedType))
          {
            eventMapper.putString(bundle, "method", (String) event.predefinedAttributes.get("method"));
          }
          else if ("invite".equals(predefinedType))
          {
            eventMapper.putString(bundle, "method", (String) event.predefinedAttributes.get("method"));
          }
          else if ("levelStart".equals(predefinedType))
          {
            eventMapper.putString(bundle, "level_name", (String) event.predefinedAttributes.get("levelName"));
          }
          else if ("levelEnd".equals(predefinedType))
          {
            if (event.predefinedAttributes.get("score") != null) {
              // The score is turned into a string and parsed back, so an Integer 42 becomes "42"
              // and then 42.0.
              eventMapper.putDouble(bundle, "score", Double.valueOf(String.valueOf(event.predefinedAttributes.get("score"))));
            }
            eventMapper.putString(bundle, "level_name", (String) event.predefinedAttributes.get("levelName"));
            String success = (String) event.predefinedAttributes.get("success");
            if (success != null) {
              // Only the exact string "true" maps to 1. Any other non-null value, such as "false",
              // maps to 0, and a missing attribute adds no success parameter.
              bundle.putInt("success", success.equals("true") ? 1 : 0);
            }
          }
          // Custom attributes are appended for every predefined type. A type with no branch above
          // gets only these.
          eventMapper.mapCustomEventAttributes(bundle, event.customAttributes);
        }
        else
        {
          Map<String, Object> customAttributes = event.customAttributes;
          if (customAttributes != null) {
            eventMapper.mapCustomEventAttributes(bundle, customAttributes);
          }
        }

        String eventName = null;
        if (isPredefined)
        {
          String predefinedType = event.predefinedType;
          String success = (String) event.predefinedAttributes.get("success");
          // A missing success attribute counts as not failed. For example, "false" on a purchase
          // gives failed_ecommerce_purchase, while "true" or null falls through to the normal
          // name.
          boolean failed = success != null && !Boolean.parseBoolean(success);
          // Failed purchases, sign-ups and logins have their own Firebase events
          if (failed)
          {
            if ("purchase".equals(predefinedType)) {
              eventName = "failed_ecommerce_purchase";
            } else if ("signUp".equals(predefinedType)) {
              eventName = "failed_sign_up";
            } else if ("login".equals(predefinedType)) {
              eventName = "failed_login";
            }
          }
          // This path is also taken when a failed event's type has no failure variant, e.g. a
          // failed levelEnd still logs as level_end.
          if (eventName == null)
          {
            switch (predefinedType)
            {
              case "purchase":
                eventName = "ecommerce_purchase";
                break;
              case "addToCart":
                eventName = "add_to_cart";
                break;
              case "startCheckout":
                eventName = "begin_checkout";
                break;
              case "contentView":
                eventName = "select_content";
                break;
              case "search":
                eventName = "search";
                break;
              case "share":
                eventName = "share";
                break;
              case "rating":
                eventName = "rate_content";
                break;
              case "signUp":
                eventName = "sign_up";
                break;
              case "login":
                eventName = "login";
                break;
              case "invite":
                eventName = "invite";
                break;
              case "levelStart":
                eventName = "level_start";
                break;
              case "levelEnd":
                eventName = "level_end";
                break;
              // Predefined types without a fixed Firebase name are named the same way as custom
              // events.
              default:
                eventName = eventMapper.mapCustomEventName(predefinedType);
                break;
            }
          }
        }
        else
        {
          eventName = eventMapper.mapCustomEventName(event.customType);
        }

        if (Fabric.getLogger().isLoggable("Answers", 3)) {
          Log.d("Answers", "Logging event into firebase...", null);
        }
        firebaseEvent = new FirebaseAnalyticsEvent(eventName, bundle);
      }

      if (firebaseEvent == null)
      {
        DefaultLogger logger = Fabric.getLogger();
        if (logger.isLoggable("Answers", 3)) {
          Log.d("Answers", "Fabric event was not mappable to Firebase event: " + event, null);
        }
      }
      else
      {
        eventLogger.logEvent("fab", firebaseEvent.eventName, firebaseEvent.eventParams);
        // This check looks only at predefinedType. A levelEnd event therefore produces two
        // Firebase events, level_end and post_score, sharing one Bundle.
        if ("levelEnd".equals(event.predefinedType)) {
          eventLogger.logEvent("fab", "post_score", firebaseEvent.eventParams);
        }
      }
    }
  }
}
