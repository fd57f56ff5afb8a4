CREATE TABLE sys_license (
	id INT AUTO_INCREMENT PRIMARY KEY,
	compname TEXT, compadds TEXT, comptel TEXT, compfax TEXT, compperson TEXT, compemail TEXT,
	cgid TEXT, cid TEXT, lickey TEXT, actdate TEXT, expdate TEXT, totdevlic TEXT
);
