/*
 * Bundles the picker's options into one Parcelable that can pass between screens. writeToParcel
 * and the parcel constructor must list the fields in the same order. Each Boolean travels as a
 * byte of 1 or 0, and the preselected items travel as a typed list of MediaInfo.
 */
package com.ellevan.romance.databean.mediapicker

import android.os.Parcel
import android.os.Parcelable

/**
 * The picker's settings, passed as the "pick_model" extra. pickType 0 loads images and videos, 2
 * only videos, any other value only images.
 */
class PickConfigModel() : Parcelable {
    /**
     * These defaults hold only for a model built with the empty constructor; the parcel
     * constructor overwrites every one.
     */
    var maxCount: Int = 9
    /**
     * The JvmName annotations give the Boolean getters is-prefixed names for Java callers.
     */
    @get:JvmName("isNeedCrop")
    var needCrop: Boolean = false
    @get:JvmName("isWillInsitSquare")
    var willInsitSquare: Boolean = true
    @get:JvmName("isShowAlbum")
    var showAlbum: Boolean = true
    @get:JvmName("isShowOrigin")
    var showOrigin: Boolean = false
    @get:JvmName("isShowCamera")
    var showCamera: Boolean = false
    var pickType: Int = 0
    var columnNum: Int = 4
    var netStepText: String? = null
    var selectedList: ArrayList<MediaInfo>? = null

    constructor(parcel: Parcel) : this() {
        maxCount = parcel.readInt()
        needCrop = parcel.readByte() != 0.toByte()
        willInsitSquare = parcel.readByte() != 0.toByte()
        showAlbum = parcel.readByte() != 0.toByte()
        showOrigin = parcel.readByte() != 0.toByte()
        showCamera = parcel.readByte() != 0.toByte()
        pickType = parcel.readInt()
        columnNum = parcel.readInt()
        netStepText = parcel.readString()
        // createTypedArrayList restores what writeTypedList wrote, and a null list written there
        // reads back as null.
        selectedList = parcel.createTypedArrayList(MediaInfo.CREATOR)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(maxCount)
        parcel.writeByte(if (needCrop) 1 else 0)
        parcel.writeByte(if (willInsitSquare) 1 else 0)
        parcel.writeByte(if (showAlbum) 1 else 0)
        parcel.writeByte(if (showOrigin) 1 else 0)
        parcel.writeByte(if (showCamera) 1 else 0)
        parcel.writeInt(pickType)
        parcel.writeInt(columnNum)
        parcel.writeString(netStepText)
        parcel.writeTypedList(selectedList)
    }

    override fun describeContents(): Int = 0

    /**
     * The companion is named CREATOR, so Java sees the static CREATOR field that the Parcelable
     * contract looks up.
     */
    companion object CREATOR : Parcelable.Creator<PickConfigModel> {
        override fun createFromParcel(parcel: Parcel): PickConfigModel = PickConfigModel(parcel)

        override fun newArray(size: Int): Array<PickConfigModel?> = arrayOfNulls(size)
    }
}
