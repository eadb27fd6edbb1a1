/*
 * Collects the names of system properties a MIDlet can look up, grouped by the optional API or
 * capability they describe, together with a few static helpers. Each constant is only a key; what
 * a device returns for it is decided by the device, and a property it does not define gives null
 * from System.getProperty. The platform checks all read microedition.platform through getPlatform
 * and test for substrings in it. The memory helpers report the runtime heap in bytes. The class is
 * abstract and has only static members, so it is used without creating an instance.
 */
package com.am.tools;

/**
 * <p>Title: SystemProperties.java</p>
 *
 */
public abstract class SystemProperties {
    /**
     * Name of the profiles
     * Format is:  profileName profileName ...
     */
    public static final String MICROEDITION_PROFILES = "microedition.profiles";

    /**
     * Name of the configuration
     * Format is:  configurationName
     */
    public static final String MICROEDITION_CONFIGURATION = "microedition.configuration";

    /**
	 * The format of the property value follows the 2-letter ISO 639 language
	 * code and optionally the country code, in the format "ll" or "ll-cc". For
	 * example "fi" for Finnish and "es-ES" for Castillian Spanish ("es" is
	 * Spanish in general.) For country codes, see the ISO 3166 country code
	 * list.
	 */
    public static final String MICROEDITION_LOCALE = "microedition.locale";

    /**
     * Implementation-specific identification string
     */
    public static final String MICROEDITION_PLATFORM = "microedition.platform";

    /**
     * Name of character encoding used by
     * to store local filenames
     */
    public static final String MICROEDITION_ENCODING = "microedition.encoding";

    /**
     * The list of available incoming and outgoing serial port identifiers
     * available to MIDlet would be returned as a space separated list (<name>
     * [<space><name>]*) as value of the ''microedition.commports''.
     */
    public static final String MICROEDITION_COMMPORTS = "microedition.commports";

    /**
     * The fully qualified domain name (with the external view) of the user's
     * terminal. It is just a host name not a full URI.
     */
    public static final String MICROEDITION_HOSTNAME = "microedition.hostname";
    
    /**
     * Each of these names a property holding the version of one optional API; comparing against
     * null tells whether the API is present at all.
     */
    public static final String MICROEDITION_JTWI_VERSION = "microedition.jtwi.version";
    public static final String MICROEDITION_MSA_VERSION = "microedition.msa.version";
    public static final String MICROEDITION_MEDIA_VERSION = "microedition.media.version";
    public static final String MICROEDITION_PIM_VERSION = "microedition.pim.version";
    public static final String MICROEDITION_M3G_VERSION = "microedition.m3g.version";
    public static final String MICROEDITION_LOCATION_VERSION = "microedition.location.version";
    public static final String BLUETOOTH_API_VERSION = "bluetooth.api.version";
    public static final String MICROEDITION_IO_FILE_FILE_CONNECTION_VERSION = "microedition.io.file.FileConnection.version";
    public static final String MICROEDITION_GLOBAL_VERSION = "microedition.global.version";
    public static final String MICROEDITION_CHAPI_VERSION = "microedition.chapi.version";
    public static final String MICROEDITION_SIP_VERSION = "microedition.sip.version";
    public static final String WIRELESS_MESSAGING_VERSION = "wireless.messaging.version";
    public static final String MICROEDITION_AMMS_VERSION = "microedition.amms.version";
    public static final String MICROEDITION_M2G_VERSION = "microedition.m2g.version";
    public static final String MICROEDITION_PAYMENT_VERSION = "microedition.payment.version";
    public static final String MICROEDITION_CONTACTLESS_VERSION = "microedition.contactless.version";
    public static final String MICROEDITION_SENSOR_VERSION = "microedition.sensor.version";
    public static final String OBEX_API_VERSION = "obex.api.version";
    
    /**
     * Capabilities of the media API, such as whether mixing, capture or recording is supported;
     * values arrive as strings and must be compared or parsed by the caller.
     */
    public static final String SUPPORTS_MIXING = "supports.mixing";
    public static final String SUPPORTS_AUDIO_CAPTURE = "supports.audio.capture";
    public static final String SUPPORTS_VIDEO_CAPTURE = "supports.video.capture";
    public static final String SUPPORTS_RECORDING = "supports.recording";
    /**
     * Lists of content formats the media implementation accepts, returned as a single string.
     */
    public static final String AUDIO_ENCODINGS = "audio.encodings";
    public static final String VIDEO_ENCODINGS = "video.encodings";
    public static final String VIDEO_SNAPSHOT_ENCODINGS = "video.snapshot.encodings";
    public static final String STREAMABLE_CONTENTS = "streamable.contents";
    
    /**
     * Limits and abilities of the local Bluetooth stack, such as how many devices may be connected
     * at once.
     */
    public static final String BLUETOOTH_L2CAP_RECEIVE_MTU_MAX = "bluetooth.l2cap.receiveMTU.max";
    public static final String BLUETOOTH_CONNECTED_DEVICES_MAX = "bluetooth.connected.devices.max";
    public static final String BLUETOOTH_CONNECTED_INQUIRY = "bluetooth.connected.inquiry";
    public static final String BLUETOOTH_CONNECTED_PAGE = "bluetooth.connected.page";
    public static final String BLUETOOTH_CONNECTED_INQUIRY_SCAN = "bluetooth.connected.inquiry.scan";
    public static final String BLUETOOTH_CONNECTED_PAGE_SCAN = "bluetooth.connected.page.scan";
    public static final String BLUETOOTH_MASTER_SWITCH = "bluetooth.master.switch";
    public static final String BLUETOOTH_SD_TRANS_MAX = "bluetooth.sd.trans.max";
    public static final String BLUETOOTH_SD_ATTR_RETRIEVABLE_MAX = "bluetooth.sd.attr.retrievable.max";
    
    /**
     * Locations of standard directories exposed through the file connection API.
     */
    public static final String FILECONN_DIR_PHOTOS = "fileconn.dir.photos";
    public static final String FILECONN_DIR_VIDEOS = "fileconn.dir.videos";
    public static final String FILECONN_DIR_GRAPHICS = "fileconn.dir.graphics";
    public static final String FILECONN_DIR_TONES = "fileconn.dir.tones";
    public static final String FILECONN_DIR_MUSIC = "fileconn.dir.music";
    public static final String FILECONN_DIR_RECORDINGS = "fileconn.dir.recordings";
    public static final String FILECONN_DIR_MEMORYCARD = "fileconn.dir.memorycard";
    public static final String FILECONN_DIR_PRIVATE = "fileconn.dir.private";
    
    /**
     * Display names matching the directory properties above, suitable for showing to the user
     * instead of raw locations.
     */
    public static final String FILECONN_DIR_PHOTOS_NAME = "fileconn.dir.photos.name";
    public static final String FILECONN_DIR_VIDEOS_NAME = "fileconn.dir.videos.name";
    public static final String FILECONN_DIR_GRAPHICS_NAME = "fileconn.dir.graphics.name";
    public static final String FILECONN_DIR_TONES_NAME = "fileconn.dir.tones.name";
    public static final String FILECONN_DIR_MUSIC_NAME = "fileconn.dir.music.name";
    public static final String FILECONN_DIR_RECORDINGS_NAME = "fileconn.dir.recordings.name";
    public static final String FILECONN_DIR_MEMORYCARD_NAME = "fileconn.dir.memorycard.name";
    public static final String FILECONN_DIR_PRIVATE_NAME = "fileconn.dir.private.name";
    public static final String FILECONN_DIR_ROOTS_NAMES = "fileconn.dir.roots.names";
    
    /**
     * Character that separates path elements in file names on the device.
     */
    public static final String FILE_SEPARATOR = "file.separator";
    
    /**
     * Service center addresses used for text and multimedia messaging.
     */
    public static final String WIRELESS_MESSAGING_SMS_SMSC = "wireless.messaging.sms.smsc";
    public static final String WIRELESS_MESSAGING_MMS_MMSC = "wireless.messaging.mms.mmsc";

    
    /**
     * Versions and card slots for the security and smart card APIs.
     */
    public static final String MICROEDITION_SATSA_CRYPTO_VERSION = "microedition.satsa.crypto.version";
    public static final String MICROEDITION_SATSA_APDU_VERSION = "microedition.satsa.apdu.version";
    public static final String MICROEDITION_SATSA_PKI_VERSION = "microedition.satsa.pki.version";
    public static final String MICROEDITION_SMARTCARD_SLOTS = "microedition.smartcardslots";
    
    /**
     * Versions of the XML parsing and remote call subsets.
     */
    public static final String XML_JAXP_SUBSET_VERSION = "xml.jaxp.subset.version";
    public static final String XML_RPC_SUBSET_VERSION = "xml.rpc.subset.version";
    
    /**
     * Further media capabilities, including radio tuner modulations, audio sample rates, 3D audio
     * locations and camera settings, plus the vector graphics profile and version.
     */
    public static final String TUNER_MODULATIONS = "tuner.modulations";
    public static final String AUDIO_SAMPLERATES = "audio.samplerates";
    public static final String AUDIO3D_SIMULTANEOUS_LOCATIONS = "audio3d.simultaneouslocations";
    public static final String CAMERA_ORIENTATIONS = "camera.orientations";
    public static final String CAMERA_RESOLUTIONS = "camera.resolutions";
    public static final String SUPPORTS_MEDIACAPABILITIES = "supports.mediacapabilities";
    public static final String MICROEDITION_M2G_SVG_BASE_PROFILE = "microedition.m2g.svg.baseProfile";
    public static final String MICROEDITION_M2G_SVG_VERSION = "microedition.m2g.svg.version";
    
    /**
     * Keys of the hashtable returned by the 3D graphics API's Graphics3D.getProperties, not names
     * for System.getProperty; these report boolean rendering features.
     */
    public static final String SUPPORT_ANTIALIASING = "supportAntialiasing";
    public static final String SUPPORT_TRUE_COLOR = "supportTrueColor";
    public static final String SUPPORT_DITHERING = "supportDithering";
    public static final String SUPPORT_MIPMAPPING = "supportMipmapping";
    public static final String SUPPORT_PERSPECTIVE_CORRECTION = "supportPerspectiveCorrection";
    public static final String SUPPORT_LOCAL_CAMERA_LIGHTING = "supportLocalCameraLighting";
    
    /**
     * Numeric limits from the same 3D graphics properties table, such as the largest texture and
     * viewport sizes.
     */
    public static final String MAX_LIGHTS = "maxLights";
    public static final String MAX_VIEWPORT_WIDTH = "maxViewportWidth";
    public static final String MAX_VIEWPORT_HEIGHT = "maxViewportHeight";
    public static final String MAX_VIEWPORT_DIMENSION = "maxViewportDimension";
    public static final String MAX_TEXTURE_DIMENSION = "maxTextureDimension";
    public static final String M3G_RELEASE = "m3gRelease";
    public static final String MAX_SPRITE_CROP_DIMENSION = "maxSpriteCropDimension";
    public static final String NUM_TEXTURE_UNITS = "numTextureUnits"; 
    public static final String MAX_TRANSFORMS_PER_VERTEX = "maxTransformsPerVertex";
    
    /**
     * Vendor-specific property names for device, network, battery and regional information; like
     * every constant here they are only keys.
     */
    public static final String COM_NOKIA_MID_IMEI = "com.nokia.mid.imei";
    public static final String COM_NOKIA_MID_IMSI = "com.nokia.mid.imsi";
    public static final String COM_NOKIA_MID_NETWORKID  = "com.nokia.mid.networkid";
    public static final String COM_NOKIA_MID_NETWORK_SIGNAL = "com.nokia.mid.networksignal";
    public static final String COM_NOKIA_MID_NETWORK_AVAILABILITY = "com.nokia.mid.networkavailability";
    public static final String COM_NOKIA_MID_BATTERY_LEVEL = "com.nokia.mid.batterylevel";
    public static final String COM_NOKIA_MID_COUNTRYCODE = "com.nokia.mid.countrycode";
    public static final String COM_NOKIA_MID_DATEFORMAT = "com.nokia.mid.dateformat";
    public static final String COM_NOKIA_MID_TIMEFORMAT = "com.nokia.mid.timeformat";
    public static final String COM_NOKIA_NETWORK_ACCESS = "com.nokia.network.access";
    public static final String COM_NOKIA_MEMORY_RAM_FREE = "com.nokia.memoryramfree";
    
	/**
	 * Free heap in bytes at the moment of the call; the value rises and falls with allocation and
	 * garbage collection.
	 */
	public static long getFreeMemory() {
		return Runtime.getRuntime().freeMemory();
    	}
    
	/**
	 * Current total heap in bytes, which is the ceiling freeMemory is measured against.
	 */
	public static long getTotalMemory() {
		return Runtime.getRuntime().totalMemory();
	}
	/**
     * Get the platform identification string.
     * 
     * @return String containing the platform name.
     */
    public static String getPlatform() {
        // Every platform check below derives its answer from this one string.
        return System.getProperty(MICROEDITION_PLATFORM);
    }

    /**
     * Tells whether the platform is ASHA1.0, detected by the platform
     * name containing "Nokia501".
     * 
     * @return true or false based on the platform name.
     */
    public static boolean isAsha10() {
        // Matches the substring anywhere in the name, so a platform string beginning with Nokia501
        // followed by other text still counts.
        if (getPlatform().indexOf("Nokia501") >= 0) {
            return true;
        } else {
            return false;
        }
    }

    /** Return true if ASHA */
    public static boolean isAsha() {
        // The shorter Nokia5 substring also matches every name that contains Nokia501, so isAsha
        // is true whenever isAsha10 is.
        if (getPlatform().indexOf("Nokia5") >= 0) {
            return true;
        } else {
            return false;
        }
    }
    /** Return true if ASHA1.1 */
    public static boolean isAsha11() {
        // The non-short-circuit & evaluates both calls; a name containing Nokia5 but not Nokia501
        // gives true, while one containing Nokia501 gives false.
        return isAsha() & !isAsha10();
    }
 /**
     * Return true if S40, detected by the platform name containing "Nokia3"
     * 
     * @return true if S40
     */
    public static boolean isS40() {
        // Tested on its own, apart from the Nokia5 checks; a name containing neither Nokia3 nor
        // Nokia5 makes every check in this class false.
        if (getPlatform().indexOf("Nokia3") >= 0) {
            return true;
        } else {
            return false;
        }
    }
}
