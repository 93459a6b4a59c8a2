/*
 * Holds an immutable banner description: background colour, text, text colour, an int type code
 * and an optional URL. It can be written to a Parcel and read back, and exported as a map. The
 * type code never travels as an int: BannerTypes.toName turns it into a name for the parcel and
 * the JSON, and CREATOR turns the name back with BannerTypes.fromName. equals and hashCode both
 * cover all five fields, so equal banners hash alike.
 */
package com.priralio.android.banner.model;

import android.os.Parcel;
import android.os.Parcelable;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

import l1.SurveyMarker;

import m1.BannerTypes;

public final class Banner implements Parcelable, SurveyMarker {
   /**
    * Reads the five strings in exactly the order writeToParcel writes them; reordering either side
    * without the other shifts every field.
    */
   public static final Parcelable.Creator<Banner> CREATOR = new Parcelable.Creator() {
      @Override
      public Object createFromParcel(Parcel parcel) {
         Intrinsics.checkNotNullParameter(parcel, "parcel");
         return new Banner(parcel.readString(), parcel.readString(), parcel.readString(),
               BannerTypes.fromName(parcel.readString()), parcel.readString());
      }

      @Override
      public Object[] newArray(int size) {
         return new Banner[size];
      }
   };
   public final String backgroundColor;
   public final String text;
   public final String textColor;
   /**
    * Never 0: the constructor treats 0 as a missing type.
    */
   public final int bannerType;
   public final String url;


   public Banner(String backgroundColor, String text, String textColor, int bannerType, String url) {
      Intrinsics.checkNotNullParameter(backgroundColor, "backgroundColor");
      Intrinsics.checkNotNullParameter(text, "text");
      Intrinsics.checkNotNullParameter(textColor, "textColor");
      // A zero type code is rejected like a null argument, with a NullPointerException named
      // "bannerType".
      if (bannerType == 0) throw new NullPointerException("bannerType");
      this.backgroundColor = backgroundColor;
      this.text = text;
      this.textColor = textColor;
      this.bannerType = bannerType;
      // url is the only field left unchecked, so it may be null; equals, hashCode and the parcel
      // all handle that.
      this.url = url;
   }

   @Override
   public Map<String, Object> toJSON() {
      // bannerType goes out as its name, not its int code, which matches the parcel format.
      Pair[] pairs = new Pair[5];
      pairs[0] = new Pair<>("backgroundColor", this.backgroundColor);
      pairs[1] = new Pair<>("text", this.text);
      pairs[2] = new Pair<>("textColor", this.textColor);
      pairs[3] = new Pair<>("bannerType", BannerTypes.toName(this.bannerType));
      pairs[4] = new Pair<>("url", this.url);
      return MapsKt.mapOf(pairs);
   }

   @Override
   public int describeContents() {
      return 0;
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof Banner)) {
         return false;
      } else {
         Banner banner = (Banner) other;
         // Intrinsics.areEqual is null-safe, which matters only for url here because the other
         // strings are checked non-null in the constructor.
         if (!Intrinsics.areEqual(this.backgroundColor, banner.backgroundColor)) {
            return false;
         } else if (!Intrinsics.areEqual(this.text, banner.text)) {
            return false;
         } else if (!Intrinsics.areEqual(this.textColor, banner.textColor)) {
            return false;
         } else if (this.bannerType != banner.bannerType) {
            return false;
         } else {
            return Intrinsics.areEqual(this.url, banner.url);
         }
      }
   }

   @Override
   public int hashCode() {
      // Each step adds a field's hash and then multiplies by 31. The result is backgroundColor·31⁴
      // + text·31³ + textColor·31² + bannerType·31 + url, with int overflow wrapping silently.
      // Integer.hashCode returns the code itself, and a null url adds 0.
      int result = this.backgroundColor.hashCode() * 31;
      int withText = (result + this.text.hashCode()) * 31;
      int withTextColor = (withText + this.textColor.hashCode()) * 31;
      int withType = (Integer.hashCode(this.bannerType) + withTextColor) * 31;
      String url = this.url;
      return withType + (url == null ? 0 : url.hashCode());
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder("Banner(backgroundColor=");
      builder.append(this.backgroundColor);
      builder.append(", text=");
      builder.append(this.text);
      builder.append(", textColor=");
      builder.append(this.textColor);
      builder.append(", bannerType=");
      // toString uses the display name, while toJSON and the parcel use toName.
      builder.append(BannerTypes.toDisplayName(this.bannerType));
      builder.append(", url=");
      builder.append(this.url);
      builder.append(')');
      return builder.toString();
   }

   @Override
   public void writeToParcel(Parcel out, int flags) {
      Intrinsics.checkNotNullParameter(out, "out");
      out.writeString(this.backgroundColor);
      out.writeString(this.text);
      out.writeString(this.textColor);
      // Written as a name string; CREATOR reads it back through fromName.
      out.writeString(BannerTypes.toName(this.bannerType));
      out.writeString(this.url);
   }
}
