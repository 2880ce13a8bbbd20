/*
 * Builds a simulated GrovePi board and attaches simulated sensors and actuators to it. It wraps
 * each sensor in a SensorMonitor and starts a chosen set of monitors, then loops forever reading
 * their latest values. A button listener drives three LEDs. The ranger distance sets the LCD
 * backlight colour and switches the buzzer. The static status flag carries the led3 state from one
 * onClick call to the next.
 */
package ch.selsatia.test;

import ch.selsatia.simulator.grove.GrovePiSimulator;
import ch.selsatia.simulator.sensors.analog.encoder.EncoderSensorSimulator;
import ch.selsatia.simulator.sensors.analog.light.LightSensorSimulator;
import ch.selsatia.simulator.sensors.analog.loadcell.LoadCellSimulator;
import ch.selsatia.simulator.sensors.analog.rotary.RotarySensorSimulator;
import ch.selsatia.simulator.sensors.analog.sound.SoundSensorSimulator;
import ch.selsatia.simulator.sensors.barcode.Barcode;
import ch.selsatia.simulator.sensors.barcode.random.RandomBarcodeSimulator;
import ch.selsatia.simulator.sensors.digital.button.ButtonSimulator;
import ch.selsatia.simulator.sensors.digital.buzzer.BuzzerSimulator;
import ch.selsatia.simulator.sensors.digital.led.LedSimulator;
import ch.selsatia.simulator.sensors.digital.power.PowerConsumptionSimulator;
import ch.selsatia.simulator.sensors.digital.ranger.UltrasonicRangerSimulator;
import ch.selsatia.simulator.sensors.digital.temphumidity.TemperatureAndHumiditySimulator;
import ch.selsatia.simulator.sensors.i2c.airflow.AirFlowSimulator;
import ch.selsatia.simulator.sensors.plc.PlcRegistrySimulator;

import java.awt.Color;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.valritor.raspberry.grovepi.GrovePi;
import org.valritor.raspberry.grovepi.sensors.data.GroveRotaryValue;
import org.valritor.raspberry.grovepi.sensors.data.GroveTemperatureAndHumidityValue;
import org.valritor.raspberry.grovepi.sensors.i2c.GroveRgbLcd;
import org.valritor.raspberry.grovepi.sensors.listener.GroveButtonListener;
import org.valritor.raspberry.grovepi.sensors.synch.SensorMonitor;

public class TestSimulation {

    /**
     * Flipped on each click of btn1 and written to led3, so led3 alternates with successive
     * clicks; because it starts false, the first click lights it.
     */
    static private boolean status = false;

    public static void main(String args[]) throws Exception {

        // Every simulated device that takes a board below is handed this instance, and the LCD is
        // fetched from it later.
        GrovePi groveSimulator = new GrovePiSimulator();
        
        final ButtonSimulator btn1 = new ButtonSimulator(groveSimulator, 1);
        
        UltrasonicRangerSimulator ranger = new UltrasonicRangerSimulator(groveSimulator, 9, "ranger");
        // Each sensor is paired with a monitor; the second argument is 200 for most monitors and
        // 2000 for the two temperature monitors.
        SensorMonitor<Double> rangerSm = new SensorMonitor<>(ranger,200);                        
                        
        final LedSimulator led1 = new LedSimulator(groveSimulator, 2);
        final LedSimulator led2 = new LedSimulator(groveSimulator, 3);
        final LedSimulator led3 = new LedSimulator(groveSimulator, 4);
        final BuzzerSimulator buzzer = new BuzzerSimulator(groveSimulator, 5);

        // Both temperature sensors sit on pin 2 and differ only by name, as do the four rotary
        // sensors on pin 1 and the two load cells on pin 12.
        TemperatureAndHumiditySimulator ths 
                = new TemperatureAndHumiditySimulator(groveSimulator, 
                        2, TemperatureAndHumiditySimulator.Type.DHT11,"THS1");
        SensorMonitor<GroveTemperatureAndHumidityValue> thsSm = new SensorMonitor<>(ths,2000);
        
        TemperatureAndHumiditySimulator ths2 
                = new TemperatureAndHumiditySimulator(groveSimulator, 
                        2, TemperatureAndHumiditySimulator.Type.DHT11,"THS2");
        SensorMonitor<GroveTemperatureAndHumidityValue> thsSm2 = new SensorMonitor<>(ths2,2000);
        
        LightSensorSimulator lightSensor= new LightSensorSimulator(groveSimulator, 2, "LIGHT");
        SensorMonitor<Double> smLightSensor = new SensorMonitor<>(lightSensor,200);
        
        RotarySensorSimulator rotarySensorSimulator = new RotarySensorSimulator(groveSimulator, 1, "ROTARY");
        SensorMonitor<GroveRotaryValue> smRotaryAngle = new SensorMonitor<>(rotarySensorSimulator,200);
          
        RotarySensorSimulator rotarySensorSimulator2 = new RotarySensorSimulator(groveSimulator, 1, "ROTARY2");
        SensorMonitor<GroveRotaryValue> smRotaryAngle2 = new SensorMonitor<>(rotarySensorSimulator2, 200);        
        
        RotarySensorSimulator rotarySensorSimulator3 = new RotarySensorSimulator(groveSimulator, 1, "ROTARY3");
        SensorMonitor<GroveRotaryValue> smRotaryAngle3 = new SensorMonitor<>(rotarySensorSimulator3, 200);        
        
        RotarySensorSimulator rotarySensorSimulator4 = new RotarySensorSimulator(groveSimulator, 1, "ROTARY4");
        SensorMonitor<GroveRotaryValue> smRotaryAngle4 = new SensorMonitor<>(rotarySensorSimulator4, 200);               
        
        SoundSensorSimulator soundSensorSimulator = new SoundSensorSimulator(groveSimulator, 3, "SOUND");
        SensorMonitor<Double> smSoundSensor = new SensorMonitor<>(soundSensorSimulator,200);
        
        // The barcode and PLC registry simulators take no board or pin, unlike the other
        // simulators.
        RandomBarcodeSimulator barcodeReader = new RandomBarcodeSimulator();
        SensorMonitor<Barcode> smBarcodeReader = new SensorMonitor<>(barcodeReader,200);        
        
        EncoderSensorSimulator encoder = new EncoderSensorSimulator(groveSimulator, 7, "ENCODER");
        SensorMonitor<GroveRotaryValue> smEncoder= new SensorMonitor<>(encoder, 200);
        
        PowerConsumptionSimulator power = new PowerConsumptionSimulator(groveSimulator, 10, "POWER");
        SensorMonitor<Double> smPower= new SensorMonitor<>(power, 200);
        
        AirFlowSimulator airFlow = new AirFlowSimulator(groveSimulator, 11, "AIR");
        SensorMonitor<Double> smAirFlow= new SensorMonitor<>(airFlow, 200);
        
        PlcRegistrySimulator plcRegistry1 = new PlcRegistrySimulator("REG1");
        SensorMonitor<String> smPlcRegistry1= new SensorMonitor<>(plcRegistry1, 200);
        
        LoadCellSimulator loadCell = new LoadCellSimulator(groveSimulator, 12, "LOAD1");
        SensorMonitor<Double> loadCellSm = new SensorMonitor<>(loadCell,200);		
        
        LoadCellSimulator loadCell2 = new LoadCellSimulator(groveSimulator, 12, "LOAD2");
        SensorMonitor<Double> loadCellSm2 = new SensorMonitor<>(loadCell2,200);	        
                
        // Fetched once and reused in every loop pass for both the text and the backlight colour.
        final GroveRgbLcd lcd = groveSimulator.getLCD();                   

		// onPress lights led2 and clears led1, and onRelease reverses that. onClick toggles led3
		// through the shared flag. IO failures are logged at SEVERE and swallowed, so none of the
		// callbacks throws.
		btn1.setButtonListener(new GroveButtonListener() {
			@Override
			public void onRelease() {
				try {
					led1.set(true);
					led2.set(false);
				} catch (IOException ex) {
					Logger.getLogger(TestSimulation.class.getName()).log(Level.SEVERE, null, ex);
				}
			}

			@Override
			public void onPress() {
				try {
					led1.set(false);
					led2.set(true);
				} catch (IOException ex) {
					Logger.getLogger(TestSimulation.class.getName()).log(Level.SEVERE, null, ex);
				}
			}

			@Override
			public void onClick() {
				// The flag is flipped before the write so that led3 receives the new state.
				status = !status;
				try {
					led3.set(status);
				} catch (Exception ex) {
					Logger.getLogger(TestSimulation.class.getName()).log(Level.SEVERE, null, ex);
				}
			}
		});        
        // The listener is attached before this monitor is created and started.
        SensorMonitor buttonMonitor1 = new SensorMonitor(btn1,200);
        // All the start calls come before the loop, and most prints in the loop are gated by
        // isValid.
        buttonMonitor1.start();
        thsSm.start();
        rangerSm.start();
        smLightSensor.start();
        smRotaryAngle.start();
        smSoundSensor.start(); 
        smEncoder.start();
        smPower.start();
        smAirFlow.start();
        smPlcRegistry1.start();
        loadCellSm.start();
        thsSm2.start();
        loadCellSm2.start();
        smBarcodeReader.start();
        // Runs until the process ends. Each pass updates the LCD text, backlight and buzzer,
        // prints the valid readings, then sleeps 500 ms.
        while (true) {
            //get temperature and humidity sensor values
            
            if(thsSm.isValid()){
                // The text only changes while the temperature monitor is valid; for example, a
                // ranger distance of 35.0 appears as D=35.0cm.
                lcd.setText("T= " + thsSm.getValue().getTemperature() + "C - D=" + rangerSm.getValue() + "cm"); //show temperature on lcd                
            }
            
            // Any distance below 50 turns the backlight red, using 255,0,0 from Color.red, and
            // sounds the buzzer; 49.9 triggers this and 50.0 does not.
            if(rangerSm.getValue()<50){
                lcd.setRGB(Color.red.getRed(), Color.red.getGreen(), Color.red.getBlue());
                buzzer.set(true);
            }else{
                buzzer.set(false);
                // Otherwise the buzzer is silenced and the backlight is set to the grey 51,51,51.
                lcd.setRGB(51, 51, 51);
            }
            
                        
            if(smLightSensor.isValid()) System.out.println("Light = " + smLightSensor.getValue());
            if(smRotaryAngle.isValid()) System.out.println("angle = " +smRotaryAngle.getValue());
            if(smSoundSensor.isValid()) System.out.println("loudness = "+smSoundSensor.getValue());
            if(smEncoder.isValid()) System.out.println("angle = " +smEncoder.getValue());
            if(smPower.isValid()) System.out.println("power = "+smPower.getValue());
            if(smAirFlow.isValid()) System.out.println("air flow = "+smAirFlow.getValue());
            if(smBarcodeReader.isValid()) System.out.println("Barcode = " +smBarcodeReader.getValue().getText());
            if(smPlcRegistry1.isValid()) System.out.println("REG1 = "+smPlcRegistry1.getValue());       
            if(loadCellSm.isValid()) System.out.println("weight = "+loadCellSm.getValue());
            // A blank line separates one pass's readings from the next.
            System.out.println("");
            //wait half a second
            Thread.sleep(500);
            
        }

    }

}
