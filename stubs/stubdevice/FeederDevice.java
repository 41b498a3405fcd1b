// Stands in for a PiAware / FlightFeeder receiver's Bluetooth LE set-up service: the GATT service the
// wizard's FlightFeeder talks to (a TX characteristic it writes JSON requests to, an RX characteristic
// it gets notified on, with its client-config descriptor), answering get_wifi_networks,
// set_wifi_config (checking the network's password) and get_device_state from the state it keeps.
// Replies are sent as notifications of at most CHUNK bytes, the last ending with char 19.
//
// peer wraps the app's BluetoothGattCallback: every call is passed on, and a write to TX is
// answered through the app's onCharacteristicChanged. Whoever creates the BluetoothGatt (a test, with
// Robolectric's shadows) adds service to what discovery finds and installs the wrapper.
package stubdevice;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public final class FeederDevice {
    public static final UUID SERVICE_ID = UUID.fromString("ac8602af-0226-4889-b925-d751bdf70001");
    public static final UUID TX_ID = UUID.fromString("ac8602af-0226-4889-b925-d751bdf70002");
    public static final UUID RX_ID = UUID.fromString("ac8602af-0226-4889-b925-d751bdf70003");
    public static final UUID CLIENT_CONFIG_ID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    public static final int CHUNK = 20;
    private static final char END = 19;
    private static final ObjectMapper M = new ObjectMapper();

    /** A Wi-Fi network the receiver sees; a null password means an open network. */
    private static final class Network {
        String password;
        int signal;
        boolean is5Ghz;
    }

    public final String name;
    public final String feederId;
    /** Set once the receiver is claimed for an account (null: not claimed). */
    public volatile String siteId;
    public final BluetoothGattService service;
    public final BluetoothGattCharacteristic tx, rx;
    private final Map<String, Network> networks = new LinkedHashMap<>();
    private volatile String ssid, country;
    private volatile boolean wifiConnected;

    public FeederDevice(String name, String feederId) {
        this.name = name;
        this.feederId = feederId;
        service = new BluetoothGattService(SERVICE_ID, BluetoothGattService.SERVICE_TYPE_PRIMARY);
        tx = new BluetoothGattCharacteristic(TX_ID,
                BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        rx = new BluetoothGattCharacteristic(RX_ID, BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_READ);
        rx.addDescriptor(new BluetoothGattDescriptor(CLIENT_CONFIG_ID,
                BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(tx);
        service.addCharacteristic(rx);
    }

    public FeederDevice network(String ssid, String password, int signal, boolean is5Ghz) {
        Network n = new Network();
        n.password = password;
        n.signal = signal;
        n.is5Ghz = is5Ghz;
        networks.put(ssid, n);
        return this;
    }

    public boolean isWifiConnected() { return wifiConnected; }

    public String wifiSsid() { return ssid; }

    /** The app's callback with this device behind it. */
    public BluetoothGattCallback peer(BluetoothGattCallback app) {
        return new BluetoothGattCallback() {
            @Override public void onConnectionStateChange(BluetoothGatt g, int status, int state) { app.onConnectionStateChange(g, status, state); }
            @Override public void onServicesDiscovered(BluetoothGatt g, int status) { app.onServicesDiscovered(g, status); }
            @Override public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor d, int status) { app.onDescriptorWrite(g, d, status); }
            @Override public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic c, byte[] v) { app.onCharacteristicChanged(g, c, v); }
            // Unlike a Bluetooth LE device, this sends the reply whether or not the app enabled
            // notifications through the client-config descriptor. Every chunk also reaches
            // onCharacteristicChanged inside this write callback, before it returns, where on a
            // device each notification is its own later callback.
            @Override public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic c, int status) {
                app.onCharacteristicWrite(g, c, status);
                if (!TX_ID.equals(c.getUuid())) return;
                byte[] reply = (answer(new String(c.getValue(), StandardCharsets.UTF_8)) + END).getBytes(StandardCharsets.UTF_8);
                for (int i = 0; i < reply.length; i += CHUNK) {
                    app.onCharacteristicChanged(g, rx, Arrays.copyOfRange(reply, i, Math.min(reply.length, i + CHUNK)));
                }
            }
        };
    }

    /** The JSON reply to one JSON request. */
    public String answer(String request) {
        ObjectNode out = M.createObjectNode();
        try {
            JsonNode in = M.readTree(request);
            out.put("request_id", in.path("request_id").asText());
            switch (in.path("request").asText()) {
                case "get_wifi_networks": {
                    ArrayNode list = out.putObject("response_payload").putArray("wifi_networks");
                    int cell = 1;
                    for (Map.Entry<String, Network> e : networks.entrySet()) {
                        list.addObject().put("wireless-ssid", e.getKey()).put("wifi_cell", String.format("Cell %02d", cell++))
                                .put("signal", e.getValue().signal).put("is_5Ghz", e.getValue().is5Ghz)
                                .put("encrypted", e.getValue().password != null);
                    }
                    out.put("success", true);
                    break;
                }
                case "set_wifi_config": {
                    JsonNode p = in.path("request_payload");
                    String s = p.path("wireless-ssid").asText();
                    Network n = networks.get(s);
                    if (n == null) return fail(out, "unknown network " + s);
                    if (n.password != null && !n.password.equals(p.path("wireless-password").asText())) {
                        wifiConnected = false;
                        return fail(out, "wrong password for " + s);
                    }
                    ssid = s;
                    country = p.path("wireless-country").asText();
                    wifiConnected = true;
                    out.put("success", true);
                    break;
                }
                case "get_device_state": {
                    ObjectNode st = out.putObject("response_payload");
                    st.put("network_interface", wifiConnected ? "wlan0" : "eth0");
                    st.put("wireless-ssid", ssid);
                    st.put("is_password_set", ssid != null && networks.get(ssid).password != null);
                    st.put("wireless-country", country);
                    st.put("is_connected_to_internet", wifiConnected);
                    st.put("is_connected_to_FA", wifiConnected);
                    st.put("is_receiver_claimed", siteId != null);
                    // The IP is fixed, where a real receiver reports the address its Wi-Fi network
                    // gave it.
                    st.put("wireless-ip", wifiConnected ? "192.168.1.77" : null);
                    st.put("site_id", siteId);
                    st.put("feeder_id", feederId);
                    out.put("success", true);
                    break;
                }
                default:
                    return fail(out, "unknown request " + in.path("request").asText());
            }
            return out.toString();
        } catch (Exception e) {
            return fail(out, "bad request: " + e.getMessage());
        }
    }

    private static String fail(ObjectNode out, String error) {
        if (!out.has("request_id")) out.put("request_id", "0");
        out.put("success", false);
        out.put("error", error);
        return out.toString();
    }
}
